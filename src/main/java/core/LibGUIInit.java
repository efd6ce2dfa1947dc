/*
 * Builds the AWT window of the MID2TXT application and sets its starting option values. Every
 * component and container is a static field on MID2TXT, so these methods only lay things out and
 * wire them. createToolbarArea and createOptionsArea register listeners and nest the components
 * into layouts. They send button actions to the app's actionEventsController and checkbox, item
 * and drop events to the app itself. initGUI then presets checkbox states, disables the show and
 * export buttons, and switches the option cards to "COMMAND". It must run after createOptionsArea,
 * because that card and the channel checkboxes in channelBoxes only exist once createOptionsArea
 * has run.
 */
package core;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.dnd.DnDConstants;

final class LibGUIInit
{
	/**
	 * Sets the default state of the option controls and then refreshes the GUI once. It assumes
	 * createOptionsArea has already run: the "COMMAND" card is registered there, and
	 * CardLayout.show ignores names it does not know.
	 */
	protected static final void initGUI()
	{
		// preset the options
		MID2TXT.cmdOptionsButton.setState(true);
		// Every meta option starts enabled. Meta type checkboxes are handled separately in the
		// next loop.
		for (Checkbox checkbox : MID2TXT.metaCheckboxes)
			checkbox.setState(true);
		for (Checkbox checkbox : MID2TXT.metaTypeCheckboxes)
			checkbox.setState(true);
		// Only the first three channel value options are preset here. All other entries keep
		// whatever state the Checkbox was constructed with.
		MID2TXT.channelValueCheckboxes[0].setState(true);
		MID2TXT.channelValueCheckboxes[1].setState(true);
		MID2TXT.channelValueCheckboxes[2].setState(true);
		// The chunk list starts with one placeholder row. Its padded text also gives the list some
		// width in the toolbar's center slot before any real entries arrive.
		MID2TXT.chunkList.add("        - no file loaded -        ");
		MID2TXT.eventCheckboxes[14].setState(true);
		MID2TXT.eventCheckboxes[7].setState(true);
		for (Checkbox checkbox : MID2TXT.channelMessageCheckboxes)
			checkbox.setState(true);
		// All header checkboxes are switched on first, and the following lines switch a few back
		// off. This order is required: moving the clears above the loop would let the loop turn
		// them on again.
		for (Checkbox checkbox : MID2TXT.headerCheckboxes)
			checkbox.setState(true);
		MID2TXT.headerCheckboxes[1].setState(false);
		MID2TXT.headerCheckboxes[4].setState(false);
		MID2TXT.headerCheckboxes[9].setState(false);
		MID2TXT.headerCheckboxes[10].setState(false);
		MID2TXT.headerCheckboxes[12].setState(false);
		MID2TXT.headerCheckboxes[13].setState(false);
		// Together with the earlier presets at indices 7 and 14, event checkboxes 0 to 2 start
		// selected. Every other event checkbox keeps its constructed state.
		MID2TXT.eventCheckboxes[0].setState(true);
		MID2TXT.eventCheckboxes[1].setState(true);
		MID2TXT.eventCheckboxes[2].setState(true);
		// Chunk checkboxes are preset by explicit index. Indices that are skipped, such as 4, 5
		// and 7, stay at their default state.
		MID2TXT.chunkCheckboxes[0].setState(true);
		MID2TXT.chunkCheckboxes[1].setState(true);
		MID2TXT.chunkCheckboxes[2].setState(true);
		MID2TXT.chunkCheckboxes[3].setState(true);
		MID2TXT.chunkCheckboxes[6].setState(true);
		MID2TXT.chunkCheckboxes[9].setState(true);
		MID2TXT.chunkCheckboxes[12].setState(true);
		MID2TXT.chunkCheckboxes[15].setState(true);
		MID2TXT.chunkCheckboxes[16].setState(true);
		MID2TXT.chunkCheckboxes[17].setState(true);
		MID2TXT.chunkCheckboxes[19].setState(true);
		MID2TXT.chunkCheckboxes[20].setState(true);
		MID2TXT.chunkCheckboxes[21].setState(true);
		MID2TXT.chunkCheckboxes[22].setState(true);
		MID2TXT.chunkCheckboxes[23].setState(true);
		// The show action starts disabled, like the export action below. Nothing in this method
		// enables them again.
		MID2TXT.showButton.setEnabled(false);
		// This selects the channel/command card as the first visible options page. It works only
		// because the same optionCardsLayout instance was given "COMMAND" as a name in
		// createOptionsArea.
		MID2TXT.optionCardsLayout.show(MID2TXT.optionCards, "COMMAND");

		// Export checkboxes 1, 4, 8 and 19 are the ones left out of these presets.
		MID2TXT.exportCheckboxes[0].setState(true);
		MID2TXT.exportCheckboxes[2].setState(true);
		MID2TXT.exportCheckboxes[3].setState(true);
		MID2TXT.exportCheckboxes[5].setState(true);
		MID2TXT.exportCheckboxes[6].setState(true);
		MID2TXT.exportCheckboxes[7].setState(true);
		MID2TXT.exportCheckboxes[9].setState(true);
		MID2TXT.exportCheckboxes[10].setState(true);
		MID2TXT.exportCheckboxes[11].setState(true);
		MID2TXT.exportCheckboxes[12].setState(true);
		MID2TXT.exportCheckboxes[13].setState(true);
		MID2TXT.exportCheckboxes[14].setState(true);
		MID2TXT.exportCheckboxes[15].setState(true);
		MID2TXT.exportCheckboxes[16].setState(true);
		MID2TXT.exportCheckboxes[17].setState(true);
		MID2TXT.exportCheckboxes[18].setState(true);
		MID2TXT.exportCheckboxes[20].setState(true);
		MID2TXT.exportCheckboxes[21].setState(true);
		MID2TXT.exportCheckboxes[22].setState(true);
		MID2TXT.exportCheckboxes[23].setState(true);
		MID2TXT.exportCheckboxes[24].setState(true);
		MID2TXT.exportCheckboxes[25].setState(true);
		
		MID2TXT.exportButton.setEnabled(false);
		
		// Called last so it runs against the final preset states. Checkbox.setState does not
		// deliver ItemEvents to the item listeners registered in createOptionsArea, so an explicit
		// refresh is the only reaction these presets get.
		LibGUIR.globalRefresh();
	}


	// populate parent container with elements
	protected static final void createToolbarArea(MID2TXT thisApp)
	{
		// create & append the buttons
		MID2TXT.loadButton.addActionListener(thisApp.actionEventsController);
		// The load, show and export buttons all share one action controller, which receives every
		// button action registered in this file.
		MID2TXT.showButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.exportButton.addActionListener(thisApp.actionEventsController);
		// Both toolbar labels use a centered, bold 10-point sans-serif font, so they read as small
		// captions between the buttons.
		MID2TXT.settingsLabel.setAlignment(Label.CENTER);
		MID2TXT.settingsLabel.setFont(new Font("SansSerif", Font.BOLD, 10));
		MID2TXT.loadSettingsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.saveSettingsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.versionLabel.setAlignment(Label.CENTER);
		MID2TXT.versionLabel.setFont(new Font("SansSerif", Font.BOLD, 10));

		// GridLayout(0,1) gives one column with as many rows as components. The buttons and labels
		// are therefore stacked in the order passed to fillContainer.
		MID2TXT.buttonBag.setLayout(new GridLayout(0,1));
		fillContainer(MID2TXT.buttonBag, MID2TXT.loadButton, MID2TXT.showButton,
				MID2TXT.exportButton, MID2TXT.settingsLabel, MID2TXT.loadSettingsButton,
				MID2TXT.saveSettingsButton, MID2TXT.versionLabel);

		// create & append the file infos
		MID2TXT.headerInfosTitles.setLayout(new GridLayout(0, 1, 0, 0));
		// Six title rows stacked in one column. They line up with the six value labels added to
		// headerInfosValues, because both columns use the same one-column grid and sit side by
		// side.
		fillContainer(MID2TXT.headerInfosTitles, LibGUIC.createTitleLabel("FORMAT"), LibGUIC.createTitleLabel("CHUNKS"),
				LibGUIC.createTitleLabel("DIVISION"), LibGUIC.createTitleLabel("BPM"), LibGUIC.createTitleLabel("TIME SIG."),
				LibGUIC.createTitleLabel("KEY SIG."));

		MID2TXT.headerInfosValues.setLayout(new GridLayout(0, 1, 0, 0));
		// The order of these value labels must match the title order above. For example, the third
		// row pairs "DIVISION" with timeDivisionLabel.
		fillContainer(MID2TXT.headerInfosValues, MID2TXT.formatLabel, MID2TXT.numTracksLabel,
				MID2TXT.timeDivisionLabel, MID2TXT.bpmLabel, MID2TXT.timeSigLabel, MID2TXT.keySigLabel);

		// The file caption and fileLabel sit on one left-aligned line with no gaps, below the
		// table of header values.
		MID2TXT.headerInfosFileBag.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fillContainer(MID2TXT.headerInfosFileBag, LibGUIC.createTitleLabel("FILE:"), MID2TXT.fileLabel);

		MID2TXT.headerInfosTable.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		fillContainer(MID2TXT.headerInfosTable, MID2TXT.headerInfosTitles, MID2TXT.headerInfosValues);

		// The titles/values table fills the center and the file line is docked at the bottom of
		// the header info block.
		MID2TXT.headerInfos.setLayout(new BorderLayout(0, 0));
		MID2TXT.headerInfos.add(MID2TXT.headerInfosTable, BorderLayout.CENTER);
		MID2TXT.headerInfos.add(MID2TXT.headerInfosFileBag, BorderLayout.SOUTH);

		// create & append the container
		MID2TXT.toolbarArea.setLayout(new BorderLayout(0, 0));
		// In this BorderLayout the chunk list takes whatever width is left between the header info
		// on the west and the button column on the east.
		MID2TXT.toolbarArea.add(MID2TXT.headerInfos, BorderLayout.WEST);
		MID2TXT.toolbarArea.add(MID2TXT.chunkList, BorderLayout.CENTER);
		MID2TXT.toolbarArea.add(MID2TXT.buttonBag, BorderLayout.EAST);
	}


	/**
	 * Builds every page of the options area as a named card in optionCards, plus the rows of
	 * buttons that select pages. Each page is two one-column grids, titles and values, placed side
	 * by side, so row n of the titles grid pairs with row n of the values grid. The two lists
	 * passed to fillContainer must therefore have equal length. Blank Labels fill rows where one
	 * side has nothing, and the header, chunk, event, channel, value and both export pages each
	 * pass equal counts. A mismatch would shift every following row out of alignment.
	 */
	protected static final void createOptionsArea(final MID2TXT thisApp)
	{
		// create buttons & containers for the display bag selection & action
		MID2TXT.headerOptionsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.chunkOptionsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.eventOptionsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.metaOptionsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.cmdOptionsButton.addActionListener(thisApp.actionEventsController);
		// Six page buttons make up the upper button row. The export and batch buttons form a
		// second row underneath.
		MID2TXT.valueOptionsButton.addActionListener(thisApp.actionEventsController);

		MID2TXT.upperOptionButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		fillContainer(MID2TXT.upperOptionButtons, MID2TXT.headerOptionsButton, MID2TXT.chunkOptionsButton,
				MID2TXT.eventOptionsButton, MID2TXT.metaOptionsButton, MID2TXT.cmdOptionsButton,
				MID2TXT.valueOptionsButton);

		MID2TXT.exportOptionsButton.addActionListener(thisApp.actionEventsController);
		MID2TXT.batchOptionsButton.addActionListener(thisApp.actionEventsController);

		MID2TXT.lowerOptionButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		fillContainer(MID2TXT.lowerOptionButtons, MID2TXT.exportOptionsButton, MID2TXT.batchOptionsButton);

		// Stacks the two button rows vertically so the upper row always sits above the lower one.
		MID2TXT.optionAreaButtons.setLayout(new GridLayout(0,1,0,0));
		fillContainer(MID2TXT.optionAreaButtons, MID2TXT.upperOptionButtons, MID2TXT.lowerOptionButtons);

		// The layout has to be set before the named cards are added. Add calls with a string
		// constraint only register that name with a CardLayout already installed, and without a
		// registered name show("HEADER") would find nothing.
		MID2TXT.optionCards.setLayout(MID2TXT.optionCardsLayout);

		// populate the header options
		MID2TXT.headerTagOptionsTitles.setLayout(new GridLayout(0, 1));
		// Only some checkboxes get the app as item listener. These are the ones whose toggling the
		// app has to react to; the rest are only read when needed.
		MID2TXT.headerCheckboxes[0].addItemListener(thisApp);
		MID2TXT.headerCheckboxes[0].setFont(new Font("SansSerif", Font.BOLD, 12));
		// 16 title rows. Index 0 is rendered bold as the page's master switch, and the label rows
		// act as section captions.
		fillContainer(MID2TXT.headerTagOptionsTitles, MID2TXT.headerCheckboxes[0], MID2TXT.headerCheckboxes[1],
				MID2TXT.headerCheckboxes[3], MID2TXT.headerCheckboxes[4], LibGUIC.createTitleLabel("HEADER INFOS:"),
				MID2TXT.headerCheckboxes[6], MID2TXT.headerCheckboxes[7], MID2TXT.headerCheckboxes[8],
				MID2TXT.headerCheckboxes[15], MID2TXT.headerCheckboxes[17], new Label("- split by"),
				MID2TXT.headerCheckboxes[9], MID2TXT.headerCheckboxes[10], LibGUIC.createTitleLabel("APPEND:"),
				MID2TXT.headerCheckboxes[12], MID2TXT.headerCheckboxes[13]);

		MID2TXT.headerTagOptionsValues.setLayout(new GridLayout(0, 1));
		// 16 value rows. For example, row 1 pairs headerCheckboxes[0] with headerTags[0], and row
		// 5 pairs the "HEADER INFOS:" caption with a blank Label.
		fillContainer(MID2TXT.headerTagOptionsValues, MID2TXT.headerTags[0], MID2TXT.headerCheckboxes[2],
				MID2TXT.headerTags[1], MID2TXT.headerCheckboxes[5], new Label(""),
				MID2TXT.headerTags[2], MID2TXT.headerTags[3], MID2TXT.headerTags[4], MID2TXT.headerCheckboxes[16],
				new Label(""), new Label(""), MID2TXT.headerTags[5], MID2TXT.headerCheckboxes[11], new Label(""),
				MID2TXT.headerTags[6], MID2TXT.headerCheckboxes[14]);

		MID2TXT.headerTagOptions.setLayout(new FlowLayout());
		fillContainer(MID2TXT.headerTagOptions, MID2TXT.headerTagOptionsTitles, MID2TXT.headerTagOptionsValues);
		MID2TXT.optionCards.add(MID2TXT.headerTagOptions, "HEADER");

		// populate the chunk options
		MID2TXT.chunkCheckboxes[0].setFont(new Font("SansSerif", Font.BOLD, 12));
		MID2TXT.chunkCheckboxes[1].addItemListener(thisApp);
		MID2TXT.chunkCheckboxes[13].addItemListener(thisApp);
		MID2TXT.chunkCheckboxes[2].addItemListener(thisApp);
		MID2TXT.chunkCheckboxes[17].addItemListener(thisApp);

		MID2TXT.chunkOptionsTitles.setLayout(new GridLayout(0, 1));
		// 20 title rows. The checkbox indices are deliberately out of order because their position
		// here sets where they appear on screen.
		fillContainer(MID2TXT.chunkOptionsTitles, MID2TXT.chunkCheckboxes[0], MID2TXT.chunkCheckboxes[1],
				MID2TXT.chunkCheckboxes[14], LibGUIC.createTitleLabel("INFOS:"), MID2TXT.chunkCheckboxes[2],
				MID2TXT.chunkCheckboxes[16], MID2TXT.chunkCheckboxes[15], MID2TXT.chunkCheckboxes[17],
				MID2TXT.chunkCheckboxes[22], MID2TXT.chunkCheckboxes[19], MID2TXT.chunkCheckboxes[21],
				new Label("- split by"), MID2TXT.chunkCheckboxes[4], MID2TXT.chunkCheckboxes[5],
				LibGUIC.createTitleLabel("APPEND:"), MID2TXT.chunkCheckboxes[7], MID2TXT.chunkCheckboxes[8],
				LibGUIC.createTitleLabel("SPLIT CHUNKS:"), MID2TXT.chunkCheckboxes[10], MID2TXT.chunkCheckboxes[11]);

		MID2TXT.chunkOptionsValues.setLayout(new GridLayout(0, 1));
		// 20 value rows, matched one-to-one to the title rows. For example, row 2 pairs
		// chunkCheckboxes[1] with chunkCheckboxes[13], and row 5 pairs [2] with [3].
		fillContainer(MID2TXT.chunkOptionsValues, MID2TXT.chunkTags[0], MID2TXT.chunkCheckboxes[13],
				new Label(""), new Label(""), MID2TXT.chunkCheckboxes[3], MID2TXT.chunkTags[7],
				MID2TXT.chunkTags[6], MID2TXT.chunkCheckboxes[18], new Label(""), MID2TXT.chunkCheckboxes[20],
				MID2TXT.chunkCheckboxes[23], new Label(""), MID2TXT.chunkTags[3], MID2TXT.chunkCheckboxes[6],
				new Label(""), MID2TXT.chunkTags[4], MID2TXT.chunkCheckboxes[9], new Label(""),
				MID2TXT.chunkTags[5], MID2TXT.chunkCheckboxes[12]);

		MID2TXT.chunkOptions.setLayout(new FlowLayout());
		fillContainer(MID2TXT.chunkOptions, MID2TXT.chunkOptionsTitles, MID2TXT.chunkOptionsValues);
		MID2TXT.optionCards.add(MID2TXT.chunkOptions, "CHUNKS");

		// populate the event options
		MID2TXT.eventCheckboxes[0].setFont(new Font("SansSerif", Font.BOLD, 12));
		MID2TXT.eventCheckboxes[1].addItemListener(thisApp);
		MID2TXT.eventCheckboxes[9].addItemListener(thisApp);
		MID2TXT.eventCheckboxes[12].addItemListener(thisApp);

		MID2TXT.eventOptionsTitles.setLayout(new GridLayout(0, 1));
		// 15 title rows, including the "prepend" caption that sits beside eventCheckboxes[10] on
		// the values side.
		fillContainer(MID2TXT.eventOptionsTitles, MID2TXT.eventCheckboxes[0], MID2TXT.eventCheckboxes[1],
				MID2TXT.eventCheckboxes[2], MID2TXT.eventCheckboxes[3], LibGUIC.createTitleLabel("SPLIT EVENTS:"),
				MID2TXT.eventCheckboxes[5], MID2TXT.eventCheckboxes[6], LibGUIC.createTitleLabel("SPLIT VALUES:"),
				MID2TXT.eventCheckboxes[14], MID2TXT.eventCheckboxes[15], LibGUIC.createTitleLabel("FORMAT VALUES:"),
				MID2TXT.eventCheckboxes[9], new Label("prepend"), MID2TXT.eventCheckboxes[12], MID2TXT.eventCheckboxes[13]);

		MID2TXT.eventOptionsValues.setLayout(new GridLayout(0, 1));
		// 15 value rows. Row 9 puts eventTags[5] beside eventCheckboxes[14], under the "SPLIT
		// VALUES:" caption.
		fillContainer(MID2TXT.eventOptionsValues, MID2TXT.eventTags[0], MID2TXT.eventCheckboxes[8],
				MID2TXT.eventTags[1], MID2TXT.eventCheckboxes[4], new Label(""), MID2TXT.eventTags[2],
				MID2TXT.eventCheckboxes[7], new Label(""), MID2TXT.eventTags[5], MID2TXT.eventCheckboxes[16],
				new Label(""), MID2TXT.eventCheckboxes[10], MID2TXT.eventTags[3], MID2TXT.eventCheckboxes[11],
				MID2TXT.eventTags[4]);

		MID2TXT.eventOptions.setLayout(new FlowLayout());
		fillContainer(MID2TXT.eventOptions, MID2TXT.eventOptionsTitles, MID2TXT.eventOptionsValues);
		MID2TXT.optionCards.add(MID2TXT.eventOptions, "EVENTS");

		// populate the meta options
		MID2TXT.metaCheckboxes[0].setFont(new Font("SansSerif", Font.BOLD, 12));
		MID2TXT.metaCheckboxes[0].addItemListener(thisApp);
		MID2TXT.metaCheckboxes[1].addItemListener(thisApp);
		MID2TXT.metaCheckboxes[4].addItemListener(thisApp);

		MID2TXT.metaOptionsTitles.setLayout(new GridLayout(0, 1));
		// The fixed part has five rows and ends with the "TYPES:" caption. The type checkboxes are
		// appended below it.
		fillContainer(MID2TXT.metaOptionsTitles, MID2TXT.metaCheckboxes[0],
				MID2TXT.metaCheckboxes[1], MID2TXT.metaCheckboxes[2], MID2TXT.metaCheckboxes[4],
				LibGUIC.createTitleLabel("TYPES:"));

		// Each meta type checkbox gets its own title row. It lines up with metaTypeTags only if
		// both arrays have the same length, since the values side also has five fixed rows first.
		for (Checkbox checkbox : MID2TXT.metaTypeCheckboxes)
			MID2TXT.metaOptionsTitles.add(checkbox);

		MID2TXT.metaOptionsValues.setLayout(new GridLayout(0, 1));
		fillContainer(MID2TXT.metaOptionsValues, MID2TXT.commandTags[0], MID2TXT.valueTags[0],
				MID2TXT.metaCheckboxes[3], MID2TXT.valueTags[1], new Label(""));

		// Appends one text field per meta type, paired row by row with the checkboxes added in the
		// loop above.
		for (TextField tag : MID2TXT.metaTypeTags)
			MID2TXT.metaOptionsValues.add(tag);

		MID2TXT.metaOptions.setLayout(new FlowLayout());
		fillContainer(MID2TXT.metaOptions, MID2TXT.metaOptionsTitles, MID2TXT.metaOptionsValues);
		MID2TXT.optionCards.add(MID2TXT.metaOptions, "META");

		// populate the channel/event/value options
		MID2TXT.sysExCheckboxes[0].setFont(new Font("SansSerif", Font.BOLD, 12));
		MID2TXT.sysExCheckboxes[0].addItemListener(thisApp);
		MID2TXT.sysExCheckboxes[3].addItemListener(thisApp);
		MID2TXT.channelValueCheckboxes[0].setFont(new Font("SansSerif", Font.BOLD, 12));
		MID2TXT.channelValueCheckboxes[0].addItemListener(thisApp);
		MID2TXT.channelValueCheckboxes[2].addItemListener(thisApp);

		MID2TXT.channelOptionsTitles.setLayout(new GridLayout(0, 1));
		// 20 title rows, mixing sysEx, channel value and channel message checkboxes. The "use ..."
		// labels describe the message checkbox directly above them.
		fillContainer(MID2TXT.channelOptionsTitles, MID2TXT.sysExCheckboxes[0], MID2TXT.sysExCheckboxes[1],
				MID2TXT.sysExCheckboxes[3], MID2TXT.channelValueCheckboxes[0], MID2TXT.channelValueCheckboxes[2],
				MID2TXT.channelMessageCheckboxes[0], MID2TXT.channelMessageCheckboxes[1], LibGUIC.createTitleLabel("NOTE ON / OFF:"),
				MID2TXT.channelValueCheckboxes[3], MID2TXT.channelValueCheckboxes[5], MID2TXT.channelMessageCheckboxes[2],
				MID2TXT.channelValueCheckboxes[6], MID2TXT.channelMessageCheckboxes[3], new Label("use DATA VALUE 1, 2"),
				MID2TXT.channelMessageCheckboxes[4], new Label("use VALUE"), MID2TXT.channelMessageCheckboxes[5],
				new Label("use NUMBER"), MID2TXT.channelMessageCheckboxes[6], new Label("use DATA VALUE 1, 2"));

		MID2TXT.channelOptionsValues.setLayout(new GridLayout(0, 1));
		// 20 value rows, matched to the title rows. For example, row 4 pairs
		// channelValueCheckboxes[0] with [1].
		fillContainer(MID2TXT.channelOptionsValues, MID2TXT.commandTags[1], MID2TXT.sysExCheckboxes[2],
				MID2TXT.valueTags[2], MID2TXT.channelValueCheckboxes[1], MID2TXT.channelValueCheckboxes[12],
				MID2TXT.commandTags[2], MID2TXT.commandTags[3], new Label(""), MID2TXT.channelValueCheckboxes[4],
				MID2TXT.channelValueCheckboxes[13], MID2TXT.commandTags[4], MID2TXT.channelValueCheckboxes[7],
				MID2TXT.commandTags[5], MID2TXT.channelValueCheckboxes[8], MID2TXT.commandTags[6],
				MID2TXT.channelValueCheckboxes[9], MID2TXT.commandTags[7], MID2TXT.channelValueCheckboxes[10],
				MID2TXT.commandTags[8], MID2TXT.channelValueCheckboxes[11]);

		MID2TXT.channelOptions.setLayout(new FlowLayout());
		fillContainer(MID2TXT.channelOptions, MID2TXT.channelOptionsTitles, MID2TXT.channelOptionsValues);
		MID2TXT.optionCards.add(MID2TXT.channelOptions, "COMMAND");

		// populate the event/value/length/bpm/key options
		MID2TXT.valueOptionsTitles.setLayout(new GridLayout(0, 1));
		// Plain, non-editable captions. Their order has to match the valueTags order on the values
		// side, which itself is not sequential.
		fillContainer(MID2TXT.valueOptionsTitles, new Label("TIME DELTA"), new Label("STATUS NUMBER"),
				new Label("NOTE"), new Label("VELOCITY"), new Label("NUMBER"),
				new Label("VALUE"), new Label("DATA VALUE 1"), new Label("DATA VALUE 2"),
				new Label("PITCH BEND LSB"), new Label("PITCH BEND MSB"), new Label("CHANNEL"),
				new Label("LENGTH"), new Label("BPM"), new Label("FPS"),
				new Label("MAJOR"), new Label("MINOR"), new Label("#"),
				new Label("b"));

		MID2TXT.valueOptionsValues.setLayout(new GridLayout(0, 1));
		// valueTags 3 and 4 are swapped and indices 15 and 16 are skipped. Each field lands next
		// to the caption it belongs to, for example valueTags[4] beside "TIME DELTA".
		fillContainer(MID2TXT.valueOptionsValues, MID2TXT.valueTags[4], MID2TXT.valueTags[3],
				MID2TXT.valueTags[5], MID2TXT.valueTags[6], MID2TXT.valueTags[7],
				MID2TXT.valueTags[8], MID2TXT.valueTags[9], MID2TXT.valueTags[10],
				MID2TXT.valueTags[11], MID2TXT.valueTags[12], MID2TXT.valueTags[13],
				MID2TXT.valueTags[14], MID2TXT.valueTags[17], MID2TXT.valueTags[18],
				MID2TXT.valueTags[19], MID2TXT.valueTags[20], MID2TXT.valueTags[21],
				MID2TXT.valueTags[22]);

		MID2TXT.valueOptions.setLayout(new FlowLayout());
		fillContainer(MID2TXT.valueOptions, MID2TXT.valueOptionsTitles, MID2TXT.valueOptionsValues);

		MID2TXT.optionCards.add(MID2TXT.valueOptions, "VALUE");

		// populate the channel value buttons of the main channel / event options
		int num = 1;
		// num keeps counting across boxes, so every channel checkbox gets a distinct number. The
		// first box holds 1 to 4, the second 5 to 8, and so on, each in a single row of four.
		for (Container box : MID2TXT.channelBoxes)
		{
			box.setLayout(new GridLayout(1, 4));
			for (int i = 0; i < 4; i++)
				box.add(LibGUIC.createCheckbox("" + (num++)));
			// Every component is cast to Checkbox, so each box must contain only checkboxes.
			// Running this again would add four more per box with continued numbers, and all of
			// them would be reselected.
			for (Component component : box.getComponents())
				((Checkbox) component).setState(true);
		}

		MID2TXT.exportCheckboxes[8].addItemListener(thisApp);
		MID2TXT.exportCheckboxes[12].addItemListener(thisApp);
		MID2TXT.exportCheckboxes[0].addItemListener(thisApp);
		MID2TXT.exportCheckboxes[19].addItemListener(thisApp);

		// finally create the export options container
		MID2TXT.subFolderPageButton.addActionListener(thisApp.actionEventsController);

		MID2TXT.exportOptionsTitles.setLayout(new GridLayout(0,1));
		// 19 title rows. channelBoxes[0] and [2] go on the left and [1] and [3] on the right, so
		// the channel grid reads 1–4 | 5–8 on one row and 9–12 | 13–16 on the next.
		fillContainer(MID2TXT.exportOptionsTitles, LibGUIC.createTitleLabel("CHUNKS:"),
				MID2TXT.exportCheckboxes[5], LibGUIC.createTitleLabel("CHANNELS:"),
				MID2TXT.channelBoxes[0], MID2TXT.channelBoxes[2], LibGUIC.createTitleLabel("NEW FILE PER CHUNK:"),
				MID2TXT.exportCheckboxes[9], new Label("- truncate start times"), LibGUIC.createTitleLabel("FILENAME:"),
				MID2TXT.exportCheckboxes[12], new Label("+ chunk no. + (...) +"), LibGUIC.createTitleLabel("INCLUDE:"),
				MID2TXT.exportCheckboxes[3], MID2TXT.exportCheckboxes[13], MID2TXT.exportCheckboxes[0],
				MID2TXT.exportCheckboxes[2], MID2TXT.exportCheckboxes[15], MID2TXT.exportCheckboxes[17],
				MID2TXT.exportCheckboxes[19]);

		MID2TXT.exportOptionsValues.setLayout(new GridLayout(0,1));
		// 19 value rows. The last row puts the button for the second export page beside
		// exportCheckboxes[19].
		fillContainer(MID2TXT.exportOptionsValues, new Label(""), MID2TXT.exportCheckboxes[6],
				MID2TXT.exportCheckboxes[7], MID2TXT.channelBoxes[1], MID2TXT.channelBoxes[3],
				MID2TXT.exportCheckboxes[8], MID2TXT.exportCheckboxes[10], MID2TXT.exportCheckboxes[11],
				MID2TXT.exportTags[2], MID2TXT.exportTags[3], MID2TXT.exportTags[4],
				new Label(""), MID2TXT.exportTags[0], MID2TXT.exportCheckboxes[14],
				MID2TXT.exportCheckboxes[1], new Label(""), MID2TXT.exportCheckboxes[16],
				MID2TXT.exportCheckboxes[18], MID2TXT.subFolderPageButton);

		MID2TXT.exportOptions.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		fillContainer(MID2TXT.exportOptions, MID2TXT.exportOptionsTitles, MID2TXT.exportOptionsValues);

		MID2TXT.optionCards.add(MID2TXT.exportOptions, "EXPORT");

		// page 2 of the export options
		MID2TXT.exportCheckboxes[20].addItemListener(thisApp);
		MID2TXT.exportCheckboxes[21].addItemListener(thisApp);

		// The back button returns from the second export page. Both page buttons go through the
		// shared action controller.
		MID2TXT.subFolderBackButton.addActionListener(thisApp.actionEventsController);

		MID2TXT.exportOptions2Titles.setLayout(new GridLayout(0,1));
		// 7 title rows, paired with the 7 value rows below, ending with the back button next to a
		// blank Label.
		fillContainer(MID2TXT.exportOptions2Titles, LibGUIC.createTitleLabel("FOLDERNAME:"),
				MID2TXT.exportCheckboxes[20], MID2TXT.exportCheckboxes[21], LibGUIC.createTitleLabel("APPEND:"),
				MID2TXT.exportCheckboxes[22], MID2TXT.exportCheckboxes[24], MID2TXT.subFolderBackButton);

		MID2TXT.exportOptions2Values.setLayout(new GridLayout(0,1));
		fillContainer(MID2TXT.exportOptions2Values, MID2TXT.exportTags[5], MID2TXT.exportTags[6],
				new Label(""), new Label(""), MID2TXT.exportCheckboxes[23], MID2TXT.exportCheckboxes[25],
				new Label(""));

		MID2TXT.exportOptions2.setLayout(new FlowLayout());
		fillContainer(MID2TXT.exportOptions2, MID2TXT.exportOptions2Titles, MID2TXT.exportOptions2Values);

		MID2TXT.optionCards.add(MID2TXT.exportOptions2, "EXPORT2");

		// create batch options container
		MID2TXT.outputPathCheckbox.addItemListener(thisApp);
		// All five batch buttons use the shared controller. Button 4 is registered further down,
		// next to where it is placed.
		MID2TXT.batchOptionsButtons[0].addActionListener(thisApp.actionEventsController);
		MID2TXT.batchOptionsButtons[2].addActionListener(thisApp.actionEventsController);
		MID2TXT.batchOptionsButtons[3].addActionListener(thisApp.actionEventsController);
		MID2TXT.batchOptionsButtons[1].addActionListener(thisApp.actionEventsController);
		MID2TXT.batchOptionsLeft.setLayout(new GridLayout(0,1));
		// Left and right grids each have three rows. The right grid ends with the drop caption,
		// which sits directly above the file list in the center of the batch page.
		fillContainer(MID2TXT.batchOptionsLeft, MID2TXT.outputPathCheckbox,
				MID2TXT.batchOptionsButtons[2], MID2TXT.batchOptionsButtons[1]);
		MID2TXT.batchOptionsRight.setLayout(new GridLayout(0,1));
		fillContainer(MID2TXT.batchOptionsRight, MID2TXT.batchOptionsButtons[0],
				MID2TXT.batchOptionsButtons[3],
				LibGUIC.createTitleLabel("DROP \".MID\" FILES:"));
		MID2TXT.batchOptionsButtonBag.setLayout(new FlowLayout());
		fillContainer(MID2TXT.batchOptionsButtonBag, MID2TXT.batchOptionsLeft, MID2TXT.batchOptionsRight);

		// Binds the drop target to the file list, so files dropped on the list are reported to the
		// app.
		MID2TXT.fileDropTarget.setComponent(MID2TXT.fileList);
		// A java.awt.dnd.DropTarget accepts only one listener and throws TooManyListenersException
		// for a second one. The empty catch discards that, so layout continues either way.
		try
		{ MID2TXT.fileDropTarget.addDropTargetListener(thisApp);}
		 catch (Exception e)
		{}
		MID2TXT.fileDropTarget.setActive(true);
		// Drops are accepted as either copy or move operations.
		MID2TXT.fileDropTarget.setDefaultActions(DnDConstants.ACTION_COPY_OR_MOVE);
		MID2TXT.batchOptionsButtons[4].addActionListener(thisApp.actionEventsController);
		MID2TXT.batchOptions.setLayout(new BorderLayout());
		MID2TXT.batchOptions.add(MID2TXT.batchOptionsButtonBag, BorderLayout.NORTH);
		MID2TXT.batchOptions.add(MID2TXT.fileList, BorderLayout.CENTER);
		MID2TXT.batchOptions.add(MID2TXT.batchOptionsButtons[4], BorderLayout.SOUTH);

		MID2TXT.optionCards.add(MID2TXT.batchOptions, "BATCH");

		// finally create the whole options area
		MID2TXT.optionsArea.setLayout(new BorderLayout(0,0));
		MID2TXT.optionsArea.add(MID2TXT.optionAreaButtons, BorderLayout.NORTH);
		MID2TXT.optionsArea.add(MID2TXT.optionCards, BorderLayout.CENTER);
	}

	/**
	 * Adds the components in argument order. In a one-column GridLayout that order is the row
	 * order, and in a FlowLayout it is the left-to-right order.
	 */
	private static final void fillContainer(Container container, Component... components)
	{
		for (Component component : components)
			container.add(component);
	}
}
