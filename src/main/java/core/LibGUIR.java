/*
 * Enables or disables option widgets to match the checkboxes they depend on, reading and writing
 * the static components of MID2TXT. globalRefresh runs the four section refreshers first and then
 * applies the smaller dependencies, so its settings win where both touch the same component. The
 * section refreshers address parallel titles and values panels by component index, so the panels'
 * component order must match the indices written here.
 */
package core;

final class LibGUIR
{
    protected static final void globalRefresh()
    {
        refreshMetaOptions();
        refreshChannelMessagesOption();
        refreshSysExOption();
        refreshExportSplitOption();


        MID2TXT.headerTags[0].setEnabled(MID2TXT.headerCheckboxes[0].getState());
        MID2TXT.headerCheckboxes[1].setEnabled(MID2TXT.headerCheckboxes[0].getState());
        MID2TXT.headerCheckboxes[2].setEnabled(MID2TXT.headerCheckboxes[0].getState());

        // Each value tag is usable only while the meta or SysEx checkbox it belongs to is checked.
        MID2TXT.valueTags[0].setEnabled(MID2TXT.metaCheckboxes[1].getState());
        MID2TXT.valueTags[1].setEnabled(MID2TXT.metaCheckboxes[4].getState());
        MID2TXT.valueTags[2].setEnabled(MID2TXT.sysExCheckboxes[3].getState());

        MID2TXT.chunkCheckboxes[13].setEnabled(MID2TXT.chunkCheckboxes[1].getState());

        // If 13 is off, 14 follows 1; if 13 is on, 14 is disabled whatever 1 is. 13 can stay
        // checked while disabled, and it then still keeps 14 disabled.
        if (!MID2TXT.chunkCheckboxes[13].getState())
        {
            MID2TXT.chunkCheckboxes[14].setEnabled(MID2TXT.chunkCheckboxes[1].getState());
        }
        else
        {
            MID2TXT.chunkCheckboxes[14].setEnabled(!MID2TXT.chunkCheckboxes[13].getState());
        }

        MID2TXT.chunkCheckboxes[16].setEnabled(MID2TXT.chunkCheckboxes[2].getState());

        MID2TXT.chunkTags[7].setEnabled(MID2TXT.chunkCheckboxes[2].getState());

        MID2TXT.eventCheckboxes[10].setEnabled(MID2TXT.eventCheckboxes[9].getState());
        // Title component 12 of the events panel is dimmed together with checkbox 10 and tag 3.
        MID2TXT.eventOptionsTitles.getComponent(12).setEnabled(MID2TXT.eventCheckboxes[9].getState());
        MID2TXT.eventTags[3].setEnabled(MID2TXT.eventCheckboxes[9].getState());

        MID2TXT.eventCheckboxes[11].setEnabled(MID2TXT.eventCheckboxes[12].getState());
        MID2TXT.eventCheckboxes[13].setEnabled(MID2TXT.eventCheckboxes[12].getState());
        MID2TXT.eventTags[4].setEnabled(MID2TXT.eventCheckboxes[12].getState());

        // Runs after refreshExportSplitOption, so this line decides the subfolder button's final
        // state, by the same rule: splitting and the folder option must both be checked.
        MID2TXT.subFolderPageButton.setEnabled(MID2TXT.exportCheckboxes[8].getState() && MID2TXT.exportCheckboxes[19].getState());

        MID2TXT.batchOptionsButtons[0].setEnabled(MID2TXT.outputPathCheckbox.getState());


        MID2TXT.channelValueCheckboxes[12].setEnabled(MID2TXT.channelValueCheckboxes[2].getState());

        MID2TXT.chunkCheckboxes[18].setEnabled(MID2TXT.chunkCheckboxes[17].getState());

        MID2TXT.eventCheckboxes[8].setEnabled(MID2TXT.eventCheckboxes[1].getState());

        // An empty path shows the default label; longer paths are cut as in the SET OUTPUT PATH
        // branch.
        if (MID2TXT.outputPathString.length() > 0)
        {
            MID2TXT.outputPathCheckbox.setLabel(MID2TXT.outputPathString.length() > 20 ? ("..." + MID2TXT.outputPathString.substring(MID2TXT.outputPathString.length() - 20, MID2TXT.outputPathString.length())) : MID2TXT.outputPathString);
        }
        else
        {
            MID2TXT.outputPathCheckbox.setLabel("use output-path");
        }

        MID2TXT.batchOptionsButtonBag.doLayout();
        MID2TXT.batchOptionsLeft.doLayout();
        MID2TXT.batchOptionsRight.doLayout();

    }



    protected static final void refreshMetaOptions()
    {
        boolean checked = MID2TXT.metaCheckboxes[0].getState();

        MID2TXT.metaOptionsValues.getComponent(0).setEnabled(checked);

        // Runs up to the title count, so the values panel needs at least as many components as the
        // titles panel.
        for (int x = 1; x < MID2TXT.metaOptionsTitles.getComponentCount(); x++)
        {
            // With metaCheckboxes[0] off, every row from 1 is disabled. With it on, titles are
            // enabled, but the value of row 1 when [1] is off, row 3 when [4] is off and rows
            // above 4 when [2] is off is left in its previous state instead of being enabled.
            if (checked && ((x == 3 && !MID2TXT.metaCheckboxes[4].getState()) || (x == 1 && !MID2TXT.metaCheckboxes[1].getState()) || (x > 4 && !MID2TXT.metaCheckboxes[2].getState())))
            {
                MID2TXT.metaOptionsTitles.getComponent(x).setEnabled(checked);
            }
            else
            {
                MID2TXT.metaOptionsTitles.getComponent(x).setEnabled(checked);
                MID2TXT.metaOptionsValues.getComponent(x).setEnabled(checked);
            }

        }
    }


    protected static final void refreshSysExOption()
    {
        boolean checked = MID2TXT.sysExCheckboxes[0].getState();

        MID2TXT.channelOptionsValues.getComponent(0).setEnabled(checked);


        // SysEx uses rows 0 to 2 of the channel panels; the channel messages refresher owns rows 3
        // and up.
        for (int x = 1; x < 3; x++)
        {
            // Row 2's value is skipped while SysEx is on but sysExCheckboxes[3] is off, so it
            // keeps its previous state.
            if (x == 2 && checked && !MID2TXT.sysExCheckboxes[3].getState())
            {
                MID2TXT.channelOptionsTitles.getComponent(x).setEnabled(checked);
            }
            else
            {
                MID2TXT.channelOptionsTitles.getComponent(x).setEnabled(checked);
                MID2TXT.channelOptionsValues.getComponent(x).setEnabled(checked);
            }

        }
    }



    protected static final void refreshChannelMessagesOption()
    {
        boolean checked = MID2TXT.channelValueCheckboxes[0].getState();

        MID2TXT.channelOptionsValues.getComponent(3).setEnabled(checked);


        // Rows from 4 up to the end of the titles panel follow channelValueCheckboxes[0].
        for (int x = 4; x < MID2TXT.channelOptionsTitles.getComponentCount(); x++)
        {
            // Row 4's value is skipped while channelValueCheckboxes[2] is off, leaving it in its
            // previous state.
            if (checked && x == 4 && !MID2TXT.channelValueCheckboxes[2].getState())
            {
                MID2TXT.channelOptionsTitles.getComponent(x).setEnabled(checked);
            }
            else
            {
                MID2TXT.channelOptionsTitles.getComponent(x).setEnabled(checked);
                MID2TXT.channelOptionsValues.getComponent(x).setEnabled(checked);
            }

        }
    }



    protected static final void refreshExportSplitOption()
    {
        boolean checked = MID2TXT.exportCheckboxes[8].getState();

        // Rows 6 up to but not including the last title follow the split option.
        for (int x = 6; x < MID2TXT.exportOptionsTitles.getComponentCount() - 1; x++)
        {
            // Rows 8, 11, 16 and 17 are never touched here.
            if (x == 8 || x == 11 || x == 16 || x == 17)
            {
                continue;
            }
            else if (checked && x == 9 && !MID2TXT.exportCheckboxes[12].getState())
            {
                MID2TXT.exportOptionsTitles.getComponent(x).setEnabled(checked);
            }
            else if (checked && x == 14 && !MID2TXT.exportCheckboxes[0].getState())
            {
                MID2TXT.exportOptionsTitles.getComponent(x).setEnabled(checked);
            }
            else
            {
                MID2TXT.exportOptionsTitles.getComponent(x).setEnabled(checked);
                // Row 10 has only its title toggled; its value component is left alone.
                if (x != 10)
                {
                    MID2TXT.exportOptionsValues.getComponent(x).setEnabled(checked);
                }
            }
        }


        // With split off, checkbox 19 and the subfolder button are both disabled. With split on,
        // 19 is enabled, but the button is enabled only when 19 is checked and otherwise left as
        // it was.
        if (checked)
        {
            MID2TXT.exportCheckboxes[19].setEnabled(true);

            if (MID2TXT.exportCheckboxes[19].getState())
            {
                MID2TXT.subFolderPageButton.setEnabled(true);
            }
        }
        else
        {
            MID2TXT.exportCheckboxes[19].setEnabled(false);
            MID2TXT.subFolderPageButton.setEnabled(false);
        }

    }



}
