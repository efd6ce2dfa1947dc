/*
 * Turns clicks from the main window into actions on the shared static state of MID2TXT, picking
 * the branch by the event's action command string. Loading a MIDI file fills the chunk list and
 * header labels, and the preview and export branches then turn that loaded data into text through
 * LibTXT.eventsToString. The batch branch loads each selected file in turn, writes its text, and
 * then restores the file that was loaded before. Most other commands only switch the option card
 * on view, and a last step keeps at most one of the eight option StateButtons pressed.
 */
package core;

import gui.PreviewDialog;
import gui.StateButton;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

final class ActionController implements ActionListener
{
    /**
     * Static, so every instance uses the frame passed to the most recent constructor; all file
     * dialogs and the preview dialog are placed against it.
     */
    private static MID2TXT mainFrame;


    /**
     * Remembers whether the export subfolder page was last shown, so the EXPORT command reopens
     * EXPORT2 instead of EXPORT; SUBFOLDER sets it and SUBFOLDER BACK clears it.
     */
    private static boolean subFolderPageSelected = false;



    public ActionController(MID2TXT mainFrame)
    {
        ActionController.mainFrame = mainFrame;
    }


    public final void actionPerformed(ActionEvent e)
    {
        MID2TXT.chunkList.requestFocus();

        if (e.getActionCommand().equals("LOAD"))
        {
            // FileDialog is modal, so setVisible blocks until the user picks a file or cancels.
            FileDialog fd = new FileDialog(mainFrame, "Load a .MID-file", FileDialog.LOAD);
            fd.setVisible(true);

            // On cancel both getters return null, so the path becomes "nullnull" and the checks
            // below reject it; the extension test is case-insensitive, so "song.mid" and
            // "SONG.MID" both pass.
            File inFile = new File(fd.getDirectory() + fd.getFile());

            if (!inFile.exists() || !inFile.getName().toUpperCase().endsWith(".MID"))
            {
                return;
            }

            // The batch branch calls loadFile with true; here it is false. A failed load ends the
            // action with the labels and buttons left as they were.
            if (!MID2TXT.loadFile(inFile, false))
            {
                return;
            }

            // The list starts at chunk index 1, while chunk 0 is read below for the track count.
            for (int x = 1; x < MID2TXT.chunks.size(); x++)
            {
                MID2TXT.chunkList.add(MID2TXT.chunks.get(x).chunkName);
            }


            MID2TXT.formatLabel.setText(MID2TXT.loadedFileFormat + "");
            // The track count shown is element 11 of chunk 0's data array.
            MID2TXT.numTracksLabel.setText(MID2TXT.chunks.get(0).data[11] + "");
            MID2TXT.timeDivisionLabel.setText(MID2TXT.loadedFileDivision + "");

            // A value of -1 is shown as n/a here; the batch branch resets these fields to -1, and
            // the key count to 0, when no file was loaded before.
            if (MID2TXT.loadedFileBPM > -1)
            {
                MID2TXT.bpmLabel.setText(MID2TXT.loadedFileBPM + " b.p.m.");
            }
            else
            {
                MID2TXT.bpmLabel.setText("n/a       ");
            }

            if (MID2TXT.loadedFileTimeSigNum > -1)
            {
                MID2TXT.timeSigLabel.setText(MID2TXT.loadedFileTimeSigNum + "/" + MID2TXT.loadedFileTimeSigDiv);
            }
            else
            {
                MID2TXT.timeSigLabel.setText("n/a");
            }

            if (MID2TXT.loadedFileKeyMajMin > -1)
            {
                // A negative count prints flats, any other count sharps, and only majmin 1 prints
                // min: count -3 with majmin 1 gives "3b min", count 2 with majmin 0 gives "2#
                // maj".
                MID2TXT.keySigLabel.setText(Math.abs(MID2TXT.loadedFileKeyCount) + (MID2TXT.loadedFileKeyCount < 0 ? "b" : "#") + " " + (MID2TXT.loadedFileKeyMajMin == 1 ? "min" : "maj"));
            }
            else
            {
                MID2TXT.keySigLabel.setText("n/a   ");
            }

            MID2TXT.fileLabel.setText(MID2TXT.loadedFile.getName());

            // Only a request; the JVM may ignore it.
            Runtime.getRuntime().gc();


            // Preview and export are enabled by the first successful load.
            MID2TXT.showButton.setEnabled(true);
            MID2TXT.exportButton.setEnabled(true);

            // Each container is laid out again so the labels whose text just changed are sized to
            // fit it.
            MID2TXT.toolbarArea.doLayout();
            MID2TXT.headerInfos.doLayout();
            MID2TXT.headerInfosTable.doLayout();
            MID2TXT.headerInfosTitles.doLayout();
            MID2TXT.headerInfosValues.doLayout();
            MID2TXT.headerInfosFileBag.doLayout();
            MID2TXT.buttonBag.doLayout();
            MID2TXT.chunkList.doLayout();
        }
        else if (e.getActionCommand().equals("SHOW"))
        {
            // Nothing happens until a file is loaded, and with chunks loaded but no list selection
            // the branch does nothing either.
            if (MID2TXT.chunks.size() == 0)
            {
                return;
            }

            if (MID2TXT.chunkList.getSelectedIndexes().length > 0)
            {

                // The title is 1-based: selected list index 0 shows as "Chunk No. 1".
                mainFrame.previewDialog.setTitle("- Chunk No. " + (MID2TXT.chunkList.getSelectedIndex() + 1) + " -");
                mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // This runs on the event thread, so the window is busy until the text is built;
                // the wait cursor shows this, and the priority goes back to normal once
                // eventsToString returns.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                // Preview passes the preview text area and a null file, while the export branches
                // pass a null area and a target file; outside batch runs the last argument is -1.
                LibTXT.eventsToString(MID2TXT.showButton, PreviewDialog.previewArea, null, false, false, -1);
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

                // Caret goes to 0 so the dialog opens at the top of the new text.
                PreviewDialog.previewArea.setCaretPosition(0);

                // The dialog opens 32 pixels right of and below the main window's corner.
                mainFrame.previewDialog.setLocation(mainFrame.getLocation().x + 32, mainFrame.getLocation().y + 32);
                mainFrame.previewDialog.setVisible(true);
            }
        }
        else if (e.getActionCommand().equals("META"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "META");
        }
        else if (e.getActionCommand().equals("CMD"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "COMMAND");
        }
        else if (e.getActionCommand().equals("VAL"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "VALUE");
        }
        else if (e.getActionCommand().equals("HEADER"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "HEADER");
        }
        else if (e.getActionCommand().equals("CHUNKS"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "CHUNKS");
        }
        else if (e.getActionCommand().equals("EVENTS"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "EVENTS");
        }
        else if (e.getActionCommand().equals("EXPORT"))
        {
            // If the subfolder page was open when the user left the export card, returning to the
            // card shows that page again.
            if (subFolderPageSelected)
            {
                MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "EXPORT2");
            }
            else
            {
                MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "EXPORT");
            }
        }
        else if (e.getActionCommand().equalsIgnoreCase("SUBFOLDER"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "EXPORT2");
            subFolderPageSelected = true;
        }
        else if (e.getActionCommand().equalsIgnoreCase("SUBFOLDER BACK"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "EXPORT");
            subFolderPageSelected = false;
        }
        else if (e.getActionCommand().equals("BATCH"))
        {
            MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "BATCH");
        }
        else if (e.getActionCommand().equals("CLEAR FILE LIST"))
        {
            MID2TXT.files.removeAllElements();
            MID2TXT.fileList.removeAll();
        }
        else if (e.getActionCommand().equals("FILE LIST SELECT ALL"))
        {
            for (int x = 0; x < MID2TXT.fileList.getItemCount(); x++)
            {
                MID2TXT.fileList.select(x);
            }
        }
        else if (e.getActionCommand().equals("FILE LIST SELECT NONE"))
        {
            for (int x = 0; x < MID2TXT.fileList.getItemCount(); x++)
            {
                MID2TXT.fileList.deselect(x);
            }
        }

        else if (e.getActionCommand().equals("SET OUTPUT PATH"))
        {
            // A LOAD dialog with the placeholder file "_" is used to pick a folder; only
            // getDirectory is kept, and a cancel, which gives a null directory, leaves the old
            // path in place.
            FileDialog fd = new FileDialog(mainFrame, "Select output-directory", FileDialog.LOAD);
            fd.setFile("_");
            fd.setVisible(true);

            if (fd.getDirectory() == null)
            {
                return;
            }

            MID2TXT.outputPathString = fd.getDirectory();

            // Paths longer than 20 characters show as "..." plus their last 20: a 30-character
            // path keeps characters 10 to 29. globalRefresh uses the same rule.
            MID2TXT.outputPathCheckbox.setLabel(MID2TXT.outputPathString.length() > 20 ? ("..." + MID2TXT.outputPathString.substring(MID2TXT.outputPathString.length() - 20, MID2TXT.outputPathString.length())) : MID2TXT.outputPathString);

            MID2TXT.batchOptionsButtonBag.doLayout();
            MID2TXT.batchOptionsLeft.doLayout();
            MID2TXT.batchOptionsRight.doLayout();
        }
        else if (e.getActionCommand().equals("PROCESS"))
        {
            // exportCheckboxes[8] is the split option that refreshExportSplitOption reads; here it
            // only changes the dialog title.
            String display = MID2TXT.exportCheckboxes[8].getState() ? "Export to folder:" : "Export to file:";

            FileDialog fd = new FileDialog(mainFrame, display, FileDialog.SAVE);
            // The suggested name joins the loaded file's folder path to the name from
            // makeNonSplitFilename, so this branch needs a file to be loaded.
            fd.setFile(MID2TXT.loadedFile.getParentFile().getAbsolutePath() + LibTXT.makeNonSplitFilename(MID2TXT.loadedFile.getName()));
            fd.setVisible(true);

            if (fd.getDirectory() == null)
            {
                return;
            }

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            // ".txt" is appended unless the name already ends with it: "song" becomes "song.txt"
            // and "song.txt" stays. The test is case-sensitive, so "song.TXT" becomes
            // "song.TXT.txt".
            LibTXT.eventsToString(MID2TXT.exportButton, null, new File(fd.getDirectory() + fd.getFile() + (fd.getFile().endsWith(".txt") ? "" : ".txt")), MID2TXT.exportCheckboxes[5].getState(), false, -1);
            Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

        }
        else if (e.getActionCommand().equals("BATCH PROCESS SELECTION"))
        {
            // With the output-path option on, the batch stops when the path is empty or does not
            // exist on disk.
            if (MID2TXT.outputPathCheckbox.getState() && (MID2TXT.outputPathString.length() < 1 || !new File(MID2TXT.outputPathString).exists()))
            {
                return;
            }


            if (MID2TXT.files.size() >= 1)
            {
                // Built once from every listed file, not just the selected ones; each file's
                // parent directory is then looked up in it to get the folder name added to the
                // output path.
                Vector<PathFolderPair> pathList = PathFolderPair.createPathToFolderList(MID2TXT.files);
                // Kept because each loadFile in the loop replaces the shared loaded-file state.
                File oldFile = MID2TXT.loadedFile;
                File outputFolder = null;
                // Grows only for files that load, so the numbers passed to eventsToString stay 1,
                // 2, 3 with no gaps for files that failed.
                int orderCount = 1;

                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                // List indices are used directly on MID2TXT.files, so the two must hold the same
                // entries in the same order; CLEAR FILE LIST empties both together to keep them in
                // step.
                for (int fsel : MID2TXT.fileList.getSelectedIndexes())
                {
                    if (MID2TXT.loadFile(MID2TXT.files.get(fsel), true))
                    {
                        if (MID2TXT.outputPathCheckbox.getState())
                        {

                            outputFolder = new File(MID2TXT.outputPathString + PathFolderPair.getFolderForPath(MID2TXT.files.get(fsel).getParentFile().getAbsolutePath(), pathList));

                            if (!outputFolder.exists())
                            {
                                // mkdirs also creates any missing parent folders.
                                outputFolder.mkdirs();
                            }

                            // The output name drops the last four characters of the input name and
                            // adds ".txt", so "song.mid" becomes "song.txt" inside the mapped
                            // folder under the output path.
                            LibTXT.eventsToString(MID2TXT.batchOptionsButtons[4], null, new File(MID2TXT.outputPathString + PathFolderPair.getFolderForPath(MID2TXT.files.get(fsel).getParentFile().getAbsolutePath(), pathList) + MID2TXT.files.get(fsel).getName().substring(0, MID2TXT.files.get(fsel).getName().length() - 4) + ".txt"), true, true, orderCount++);
                        }
                        else
                        {
                            // Without an output path the text goes beside the source:
                            // "/music/song.mid" becomes "/music/song.txt".
                            LibTXT.eventsToString(MID2TXT.batchOptionsButtons[4], null, new File(MID2TXT.files.get(fsel).getAbsolutePath().substring(0, MID2TXT.files.get(fsel).getAbsolutePath().length() - 4) + ".txt"), true, true, orderCount++);
                        }
                    }
                }

                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

                if (oldFile != null)
                {
                    // The previous file is reloaded with false and the chunk list and the format,
                    // track and division labels are rebuilt; the BPM, time and key labels are not
                    // set again here.
                    MID2TXT.loadFile(oldFile, false);

                    for (int x = 1; x < MID2TXT.chunks.size(); x++)
                    {
                        MID2TXT.chunkList.add(MID2TXT.chunks.get(x).chunkName);
                    }


                    MID2TXT.formatLabel.setText(MID2TXT.loadedFileFormat + "");
                    MID2TXT.numTracksLabel.setText(MID2TXT.chunks.get(0).data[11] + "");
                    MID2TXT.timeDivisionLabel.setText(MID2TXT.loadedFileDivision + "");

                    Runtime.getRuntime().gc();


                    MID2TXT.showButton.setEnabled(true);
                    MID2TXT.exportButton.setEnabled(true);
                }
                else
                {
                    // With nothing loaded before the batch, the shared fields go back to the
                    // values that the LOAD branch shows as n/a.
                    MID2TXT.chunks.removeAllElements();
                    MID2TXT.chunkList.removeAll();

                    MID2TXT.loadedFileBPM = -1;
                    MID2TXT.loadedFile = null;
                    MID2TXT.loadedFileFormat = -1;
                    MID2TXT.loadedFileDivision = -1;
                    MID2TXT.loadedFileTimeSigNum = -1;
                    MID2TXT.loadedFileTimeSigDiv = -1;
                    MID2TXT.loadedFileKeyCount = 0;
                    MID2TXT.loadedFileKeyMajMin = -1;
                }
            }

            Runtime.getRuntime().gc();

        }
        else if (e.getActionCommand().equals("SETTINGS LOAD"))
        {
            FileDialog fd = new FileDialog(mainFrame, "Load settings from:", FileDialog.LOAD);
            fd.setFile("settings.mtt");
            fd.setVisible(true);

            if (fd.getDirectory() == null)
            {
                return;
            }

            // On load a file without the ".mtt" extension (case-insensitive) is ignored; on save
            // the extension is added instead, so "mine" becomes "mine.mtt".
            if (!fd.getFile().toUpperCase().endsWith(".MTT"))
            {
                return;
            }

            MID2TXT.loadSettings(new File(fd.getDirectory() + fd.getFile()));
        }
        else if (e.getActionCommand().equals("SETTINGS SAVE"))
        {
            FileDialog fd = new FileDialog(mainFrame, "Save settings to:", FileDialog.SAVE);
            fd.setFile("settings.mtt");
            fd.setVisible(true);

            if (fd.getDirectory() == null)
            {
                return;
            }

            if (!fd.getFile().toUpperCase().endsWith(".MTT"))
            {
                fd.setFile(fd.getFile() + ".mtt");
            }

            MID2TXT.saveSettings(new File(fd.getDirectory() + fd.getFile()));
        }

        // Runs after the dispatch for every command. Only a source whose class is exactly
        // StateButton counts, not a subclass. All eight are cleared and then the one that matches
        // the command is set, so a StateButton with any other command leaves all eight off.
        if (e.getSource().getClass().equals(StateButton.class))
        {
            MID2TXT.metaOptionsButton.setState(false);
            MID2TXT.cmdOptionsButton.setState(false);
            MID2TXT.valueOptionsButton.setState(false);
            MID2TXT.headerOptionsButton.setState(false);
            MID2TXT.chunkOptionsButton.setState(false);
            MID2TXT.eventOptionsButton.setState(false);
            MID2TXT.exportOptionsButton.setState(false);
            MID2TXT.batchOptionsButton.setState(false);

            if (e.getActionCommand().equals("META"))
            {
                MID2TXT.metaOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("CMD"))
            {
                MID2TXT.cmdOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("VAL"))
            {
                MID2TXT.valueOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("HEADER"))
            {
                MID2TXT.headerOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("CHUNKS"))
            {
                MID2TXT.chunkOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("EVENTS"))
            {
                MID2TXT.eventOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("EXPORT"))
            {
                MID2TXT.exportOptionsButton.setState(true);
            }
            else if (e.getActionCommand().equals("BATCH"))
            {
                MID2TXT.batchOptionsButton.setState(true);
            }
        }

    }



}
