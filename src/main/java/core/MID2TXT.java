/*
 * Runs one AWT window that loads Standard MIDI files, keeps their raw chunks, and holds every
 * option control that the text export reads. main only creates the frame. The constructor wires a
 * PreviewDialog and an ActionController to it, and LibGUIInit then fills the statically held
 * containers and components and sets their starting state. Files arrive either by drag-and-drop
 * into the batch list, where files and fileList grow together, or through loadFile, which splits a
 * file into MID_Chunk objects in the shared chunks vector and records header values in the
 * loadedFile fields. itemStateChanged keeps dependent controls enabled or disabled to match the
 * checkboxes, and loadSettings and saveSettings stream all tag texts and checkbox states in one
 * fixed order that both methods must share.
 */
package core;

import gui.AppList;
import gui.PreviewDialog;
import gui.StateButton;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;

/**
 * The frame implements ItemListener and DropTargetListener itself, so it can serve as the listener
 * for its checkboxes and for fileDropTarget; every widget below is a static field, so all
 * instances of this class would share one set of components.
 */
public final class MID2TXT extends Frame implements ItemListener, DropTargetListener {

	/**
	 * Frame is Serializable, so a fixed UID is declared; the settings files never serialize this
	 * class, only String and Boolean values.
	 */
	public static final long serialVersionUID = 0;
	
	// *********************************************************************************************************************************************
	
	// main	
	
	// -------------------------------------------------------------------------------------------------------------------------------------------
	
	public static final void main(String[] args) {
		// The constructor builds, sizes and shows the window by itself, so main keeps no reference
		// to the instance.
		new MID2TXT();
	}

	// -------------------------------------------------------------------------------------------------------------------------------------------

	// containers & other global GUI elements
	
	protected static final Container toolbarArea								= new Container();
	
	protected static final Container buttonBag									= new Container();

	protected static final Container headerInfos								= new Container();
	protected static final Container headerInfosTitles							= new Container();
	protected static final Container headerInfosValues							= new Container();
	protected static final Container headerInfosFileBag							= new Container();
	protected static final Container headerInfosTable							= new Container();
	
	protected static final Container optionsArea								= new Container();
	protected static final Container optionAreaButtons							= new Container();
	protected static final Container upperOptionButtons							= new Container();
	protected static final Container lowerOptionButtons							= new Container();
	protected static final Container optionCards								= new Container();
	protected static final Container metaOptions								= new Container();
	protected static final Container headerTagOptions							= new Container();
	protected static final Container headerTagOptionsTitles						= new Container();
	protected static final Container headerTagOptionsValues						= new Container();
	protected static final Container chunkOptions								= new Container();
	protected static final Container chunkOptionsTitles							= new Container();
	protected static final Container chunkOptionsValues							= new Container();
	protected static final Container exportOptions								= new Container();
	protected static final Container exportOptionsTitles						= new Container();
	protected static final Container exportOptionsValues						= new Container();
	protected static final Container exportOptions2								= new Container();
	protected static final Container exportOptions2Titles						= new Container();
	protected static final Container exportOptions2Values						= new Container();
	protected static final Container batchOptions								= new Container();
	protected static final Container batchOptionsRight							= new Container();
	protected static final Container batchOptionsLeft							= new Container();
	protected static final Container batchOptionsButtonBag						= new Container();
	protected static final Container eventOptions								= new Container();
	protected static final Container eventOptionsTitles							= new Container();
	protected static final Container eventOptionsValues							= new Container();
	protected static final Container metaOptionsTitles							= new Container();
	protected static final Container metaOptionsValues							= new Container();
	protected static final Container channelOptions								= new Panel();
	protected static final Container channelOptionsTitles						= new Container();
	protected static final Container channelOptionsValues						= new Container();
	protected static final Container valueOptions								= new Container();
	protected static final Container valueOptionsTitles							= new Container();
	protected static final Container valueOptionsValues							= new Container();
	
	/**
	 * loadSettings and saveSettings cast every child of these four containers to Checkbox, so only
	 * checkboxes may be added to them; the number and order of those children are part of the
	 * settings file layout.
	 */
	protected static final Container[] channelBoxes								= { 
		new Container(), 
		new Container(), 
		new Container(), 
		new Container() };
	
	/**
	 * All tag and checkbox arrays are addressed by index in itemStateChanged and are streamed in
	 * array order by the settings methods, so inserting an entry shifts those indices and makes
	 * existing settings files load values into the wrong fields.
	 */
	protected static final TextField[] commandTags								= { 
		LibGUIC.createTextField("META"),
		LibGUIC.createTextField("SYS-EX"),
		LibGUIC.createTextField("NOTE OFF"),
		LibGUIC.createTextField("NOTE ON"),
		LibGUIC.createTextField("NOTE TOUCH"),
		LibGUIC.createTextField("CONTROLLER"),
		LibGUIC.createTextField("PGM CHANGE"),
		LibGUIC.createTextField("TOUCH"),
		LibGUIC.createTextField("PITCH") };
	
	protected static final TextField[] metaTypeTags								= {
		LibGUIC.createTextField("SEQUENCE NUMBER"),
		LibGUIC.createTextField("TEXT"),
		LibGUIC.createTextField("COPYRIGHT"),
		LibGUIC.createTextField("TRACK NAME"),
		LibGUIC.createTextField("INSTRUMENT NAME"),
		LibGUIC.createTextField("LYRICS"),
		LibGUIC.createTextField("MARKER"),
		LibGUIC.createTextField("CUE"),
		LibGUIC.createTextField("MIDI CHANNEL"),
		LibGUIC.createTextField("END OF TRACK"),
		LibGUIC.createTextField("TEMPO"),
		LibGUIC.createTextField("SMPTE OFFSET"),
		LibGUIC.createTextField("TIME SIGNATURE"),
		LibGUIC.createTextField("KEY SIGNATURE"),
		LibGUIC.createTextField("SEQUENCER INFO"),
		LibGUIC.createTextField("UNKNOWN TYPE") };
	
	/**
	 * Indices 1 and 2 both default to "DATA": itemStateChanged enables index 1 with the META DATA
	 * box, index 2 with the SYS-EX DATA box, and index 0 with META TYPE NUMBER.
	 */
	protected static final TextField[] valueTags								= {
		LibGUIC.createTextField("TYPE"),
		LibGUIC.createTextField("DATA"),
		LibGUIC.createTextField("DATA"),
		LibGUIC.createTextField("STATUS"),
		LibGUIC.createTextField("TIME DELTA"),
		LibGUIC.createTextField("NOTE"),
		LibGUIC.createTextField("VELOCITY"),
		LibGUIC.createTextField("NUMBER"),
		LibGUIC.createTextField("VALUE"),
		LibGUIC.createTextField("VALUE_1"),
		LibGUIC.createTextField("VALUE_2"),
		LibGUIC.createTextField("LSB"),
		LibGUIC.createTextField("MSB"),
		LibGUIC.createTextField("CHANNEL"),
		LibGUIC.createTextField("LENGTH"),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField("BPM"),
		LibGUIC.createTextField("FPS"),
		LibGUIC.createTextField("MAJOR"),
		LibGUIC.createTextField("MINOR"),
		LibGUIC.createTextField("#"),
		LibGUIC.createTextField("b") };
	
	/**
	 * Index 0, whose default ends in an opening quote that index 1 closes, is enabled and disabled
	 * together with the FILENAME checkbox.
	 */
	protected static final TextField[] headerTags								= {
		LibGUIC.createTextField("FILE: \""),
		LibGUIC.createTextField("\""),
		LibGUIC.createTextField("FORMAT"),
		LibGUIC.createTextField("CHUNK COUNT"),
		LibGUIC.createTextField("DIVISION"),
		LibGUIC.createTextField(" "),
		LibGUIC.createTextField("") };
		
	/**
	 * itemStateChanged ties index 3 to the hex-values checkbox and index 4 to the note-names
	 * checkbox.
	 */
	protected static final TextField[] eventTags								= {
		LibGUIC.createTextField("EVENT NO."),
		LibGUIC.createTextField(": "),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField("0x"),
		LibGUIC.createTextField("60"),
		LibGUIC.createTextField(" ") };
		
	/**
	 * Index 7 ("Master") is enabled only while the track-name checkbox (chunkCheckboxes[2]) is
	 * ticked.
	 */
	protected static final TextField[] chunkTags								= {
		LibGUIC.createTextField("CHUNK"),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField(" "),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField("EVENT COUNT"),
		LibGUIC.createTextField("Master") };
		
	/**
	 * Index 3 follows the EXPORT APPEND FILENAME box and index 6 follows the SUBFOLDER APPEND
	 * FILENAME box.
	 */
	protected static final TextField[] exportTags								= {
		LibGUIC.createTextField("_Events_"),
		LibGUIC.createTextField(""),
		LibGUIC.createTextField("M2T_"),
		LibGUIC.createTextField("_Chunk_"),
		LibGUIC.createTextField(".txt"),
		LibGUIC.createTextField("M2T_"),
		LibGUIC.createTextField("_Chunks_") };
	
	/**
	 * The second string given to createCheckbox is the same string itemStateChanged compares
	 * against getName(); here indices 0, 1 and 4 carry META, META TYPE NUMBER and META DATA.
	 */
	protected static final Checkbox[] metaCheckboxes							= {
		LibGUIC.createCheckbox("META events:",			"META"),
		LibGUIC.createCheckbox("TYPE NUMBER",			"META TYPE NUMBER"),
		LibGUIC.createCheckbox("TYPE NAME"),
		LibGUIC.createCheckbox("data-length"),
		LibGUIC.createCheckbox("DATA",					"META DATA") };
	
	/**
	 * Each label shows a meta type number in decimal and then in hex; the sixteen entries match
	 * the sixteen entries of metaTypeTags.
	 */
	protected static final Checkbox[] metaTypeCheckboxes						= {
		LibGUIC.createCheckbox("000 (00) SEQUENCE NO."),
		LibGUIC.createCheckbox("001 (01) TEXT EVENT"),
		LibGUIC.createCheckbox("002 (02) COPYRIGHT"),
		LibGUIC.createCheckbox("003 (03) TRACK NAME"),
		LibGUIC.createCheckbox("004 (04) INSTRUMENT NAME"),
		LibGUIC.createCheckbox("005 (05) LYRICS"),
		LibGUIC.createCheckbox("006 (06) MARKER"),
		LibGUIC.createCheckbox("007 (07) CUE POINT"),
		LibGUIC.createCheckbox("032 (20) MIDI CHANNEL"),
		LibGUIC.createCheckbox("047 (2F) END OF TRACK"),
		LibGUIC.createCheckbox("081 (51) SET TEMPO"),
		LibGUIC.createCheckbox("084 (54) SMPTE OFFSET"),
		LibGUIC.createCheckbox("088 (58) TIME SIGNATURE"),
		LibGUIC.createCheckbox("089 (59) KEY SIGNATURE"),
		LibGUIC.createCheckbox("127 (7F) SEQUENCER INFO"), 
		LibGUIC.createCheckbox("??? (??) OTHER TYPES") };
	
	protected static final Checkbox[] sysExCheckboxes							= {
		LibGUIC.createCheckbox("SYS-EX:",				"SYS-EX"), 
		LibGUIC.createCheckbox("status-number",			"SYS-EX STATUS"),
		LibGUIC.createCheckbox("data-length"),
		LibGUIC.createCheckbox("DATA",					"SYS-EX DATA") };
	
	/**
	 * Index 2 (channel) gates index 12 (start at '0'); the four boxes without a label are still
	 * read and written by the settings methods.
	 */
	protected static final Checkbox[] channelValueCheckboxes					= {
		LibGUIC.createCheckbox("CHANNEL MESSAGES:",		"CHANNEL"), 
		LibGUIC.createCheckbox("status-number"),
		LibGUIC.createCheckbox("channel",				"CHANNEL NUMBERS"),
		LibGUIC.createCheckbox("use DATA VALUE 1, 2"),
		LibGUIC.createCheckbox("use NUMBER, VALUE"),
		LibGUIC.createCheckbox("0-Velocity = NOTE OFF"),
		LibGUIC.createCheckbox("use DATA VALUE 1, 2"),
		LibGUIC.createCheckbox("use NUMBER, VALUE"),
		LibGUIC.createCheckbox(),
		LibGUIC.createCheckbox(),
		LibGUIC.createCheckbox(),
		LibGUIC.createCheckbox(),
		LibGUIC.createCheckbox("start at '0'"),
		LibGUIC.createCheckbox("0-Velocity: no VALUE 2") };
	
	/**
	 * Seven boxes, one for each channel-message status number from 8 to 14 shown in the labels.
	 */
	protected static final Checkbox[] channelMessageCheckboxes					= {
		LibGUIC.createCheckbox("08 (08) NOTE OFF"), 
		LibGUIC.createCheckbox("09 (09) NOTE ON"), 
		LibGUIC.createCheckbox("10 (0A) NOTE AFTERTOUCH"), 
		LibGUIC.createCheckbox("11 (0B) CONTROL"), 
		LibGUIC.createCheckbox("12 (0C) PROGRAM CHANGE"),
		LibGUIC.createCheckbox("13 (0D AFTERTOUCH"),
		LibGUIC.createCheckbox("14 (0E) PITCH BEND") };
	
	/**
	 * Index 0 (FILENAME) gates indices 1 and 2 and headerTags[0].
	 */
	protected static final Checkbox[] headerCheckboxes							= {
		LibGUIC.createCheckbox("FILENAME:",				"FILENAME"), 
		LibGUIC.createCheckbox("full path"), 
		LibGUIC.createCheckbox("suffix"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"), 
		LibGUIC.createCheckbox("FORMAT"), 
		LibGUIC.createCheckbox("CHUNK COUNT"), 
		LibGUIC.createCheckbox("DIVISION"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"),
		LibGUIC.createCheckbox("key-signature"),
		LibGUIC.createCheckbox("time-signature"),
		LibGUIC.createCheckbox("b.p.m.") };
		
	/**
	 * Index 1 gates index 8, index 9 gates index 10 plus component 12 of eventOptionsTitles and
	 * eventTags[3], and index 12 gates indices 11 and 13 plus eventTags[4].
	 */
	protected static final Checkbox[] eventCheckboxes							= {
		LibGUIC.createCheckbox("TITLE:"), 
		LibGUIC.createCheckbox("event no.",				"EVENT NUMBER"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"),
 		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"),
		LibGUIC.createCheckbox("start at '1'"), 
		LibGUIC.createCheckbox("hex-values",			"HEX VALUES"),
		LibGUIC.createCheckbox("uppercase"), 
		LibGUIC.createCheckbox("uppercase"),
		LibGUIC.createCheckbox("note-names",			"NOTE NAMES"), 
		LibGUIC.createCheckbox("'C3' ="), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode") };
		
	/**
	 * Index 1 gates index 13, and index 14 while 13 is unticked; ticking 13 disables 14; index 2
	 * gates 16, and index 17 gates 18.
	 */
	protected static final Checkbox[] chunkCheckboxes							= {
		LibGUIC.createCheckbox("TITLE:"), 
		LibGUIC.createCheckbox("chunk no.",				"CHUNK NUMBER"), 
		LibGUIC.createCheckbox("track-name",			"TRACK NAME"), 
		LibGUIC.createCheckbox("instrument-name"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"), 
		LibGUIC.createCheckbox("KEY"), 
		LibGUIC.createCheckbox("tab"), 
		LibGUIC.createCheckbox("returncode"), 
		LibGUIC.createCheckbox("original no.",			"CHUNK ORIGINAL NUMBER"), 
		LibGUIC.createCheckbox("start at '1'"),
		LibGUIC.createCheckbox("EVENT COUNT"),
		LibGUIC.createCheckbox("MASTER TRACK"),
		LibGUIC.createCheckbox("channel",				"CHUNK CHANNEL"), 
		LibGUIC.createCheckbox("start at '0'"), 
		LibGUIC.createCheckbox("key-signature"),
		LibGUIC.createCheckbox("time-signature"),
		LibGUIC.createCheckbox("b.p.m."),
		LibGUIC.createCheckbox("program no."),
		LibGUIC.createCheckbox("time-division") };
	
	/**
	 * Index 0 gates 1, 12 gates exportTags[3], 19 gates subFolderPageButton and 20 gates
	 * exportTags[6]; index 8 has an empty label but carries the NEW FILE PER CHUNK name.
	 */
	protected static final Checkbox[] exportCheckboxes							= {
		LibGUIC.createCheckbox("channel",				"EXPORT CHANNEL"), 
		LibGUIC.createCheckbox("start at '0'"), 
		LibGUIC.createCheckbox("program no."), 
		LibGUIC.createCheckbox("EVENT COUNT"), 
		LibGUIC.createCheckbox(),
		LibGUIC.createCheckbox("all"),
		LibGUIC.createCheckbox("skip empty"),
		LibGUIC.createCheckbox("split format 0"),
		LibGUIC.createCheckbox("",						"NEW FILE PER CHUNK"),
		LibGUIC.createCheckbox("extra header-file"),
		LibGUIC.createCheckbox("include header"),
		LibGUIC.createCheckbox(),
		LibGUIC.createCheckbox("append filename +",		"EXPORT APPEND FILENAME"),
		LibGUIC.createCheckbox("track-name"),
		LibGUIC.createCheckbox("instrument-name"),
		LibGUIC.createCheckbox("key-signature"),
		LibGUIC.createCheckbox("time-signature"),
		LibGUIC.createCheckbox("b.p.m."),
		LibGUIC.createCheckbox("time-division"), 
		LibGUIC.createCheckbox("create folder",			"CREATE FOLDER"), 
		LibGUIC.createCheckbox("append filename +",		"SUBFOLDER APPEND FILENAME"), 
		LibGUIC.createCheckbox("+ chunk count",			"SUBFOLDER APPEND CHUNK COUNT"), 
		LibGUIC.createCheckbox("key-signature"), 
		LibGUIC.createCheckbox("time-signature"), 
		LibGUIC.createCheckbox("b.p.m."), 
		LibGUIC.createCheckbox("time-division") };
	
	/**
	 * Its state is stored right after outputPathString in the settings stream, and it enables
	 * batchOptionsButtons[0].
	 */
	protected static final Checkbox outputPathCheckbox							=	LibGUIC.createCheckbox("use output-path", "USE OUTPUT PATH");
	
	protected static final Button loadButton									= LibGUIC.createBigButton("OPEN", "LOAD");
	protected static final Button showButton									= LibGUIC.createBigButton("PREVIEW", "SHOW");
	protected static final Button exportButton									= LibGUIC.createBigButton("EXPORT", "PROCESS");
	
	protected static final Button subFolderPageButton							= LibGUIC.createButton("OPTIONS >", "SUBFOLDER");
	protected static final Button subFolderBackButton							= LibGUIC.createButton("< BACK", "SUBFOLDER BACK");
	/**
	 * Index 0 (SET) is enabled only while outputPathCheckbox is ticked, as itemStateChanged sets
	 * it.
	 */
	protected static final Button[] batchOptionsButtons							= {
		LibGUIC.createButton("SET",						"SET OUTPUT PATH"),
		LibGUIC.createButton("CLEAR LIST",				"CLEAR FILE LIST"),
		LibGUIC.createButton("SELECT ALL",				"FILE LIST SELECT ALL"),
		LibGUIC.createButton("CLEAR SELECTION",			"FILE LIST SELECT NONE"),
		LibGUIC.createButton("BATCH PROCESS SELECTION",	"BATCH PROCESS SELECTION") };
	
	protected static final Button loadSettingsButton							= LibGUIC.createSmallButton("LOAD", "SETTINGS LOAD");
	protected static final Button saveSettingsButton							= LibGUIC.createSmallButton("SAVE", "SETTINGS SAVE");
	
	protected static final StateButton metaOptionsButton						= new StateButton("META", "META");
	protected static final StateButton cmdOptionsButton							= new StateButton("CHANNEL", "CMD");
	protected static final StateButton valueOptionsButton						= new StateButton("VALUES", "VAL");
	protected static final StateButton headerOptionsButton						= new StateButton("HEADER", "HEADER");
	protected static final StateButton chunkOptionsButton						= new StateButton("CHUNKS", "CHUNKS");
	protected static final StateButton eventOptionsButton						= new StateButton("EVENTS", "EVENTS");
	protected static final StateButton exportOptionsButton						= new StateButton("EXPORT", "EXPORT");
	protected static final StateButton batchOptionsButton						= new StateButton("BATCH", "BATCH");

	protected static final Label formatLabel									= new Label("n/a");
	protected static final Label numTracksLabel									= new Label("n/a");
	protected static final Label timeDivisionLabel								= new Label("n/a");
	protected static final Label keySigLabel									= new Label("n/a   ");
	protected static final Label timeSigLabel									= new Label("n/a");
	protected static final Label fileLabel										= new Label("- no file loaded -");
	protected static final Label bpmLabel										= new Label("n/a       ");
	protected static final Label settingsLabel									= new Label("- SETTINGS -");
	protected static final Label versionLabel									= new Label("V1.0 by Example Dev");
	
	protected static final String font_family									= "SansSerif";
	protected static final int font_size										= 12;
	protected static final int font_style										= Font.PLAIN;
		
	/**
	 * loadFile clears this list only for non-batch loads.
	 */
	protected static final AppList chunkList									= new AppList(3, false);
	/**
	 * Multi-select list of absolute paths; drop appends to it and to files in the same step, so
	 * index i in both refers to the same file.
	 */
	protected static final List fileList										= new List(10, true);
	
	protected static final DropTarget fileDropTarget							= new DropTarget();
	
	protected static final CardLayout optionCardsLayout							= new CardLayout();
	
	/**
	 * Raw chunks of the single loaded file in file order; element 0 is the header chunk whose
	 * bytes loadFile reads for format and division.
	 */
	protected static final Vector<MID_Chunk> chunks								= new Vector<MID_Chunk>();
	/**
	 * Kept index-aligned with fileList and used by fileAlreadyAdded for duplicate checks.
	 */
	protected static final Vector<File> files									= new Vector<File>();

	/**
	 * Sixteen flags, all true at start; nothing in this class reads or changes them.
	 */
	protected static final boolean channelSelections[]							= { true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true };
	
	/**
	 * Both fields are final, so the constructor must assign them exactly once.
	 */
	protected final PreviewDialog previewDialog;
	protected final ActionController actionEventsController;
	
	// -------------------------------------------------------------------------------------------------------------------------------------------
	
	// Strings to be set in initialization of GUI
	
	protected static String[] commandStrings									= null;
	protected static String[] metaTypeStrings									= null;
	protected static String[] valueStrings										= null;
	protected static String[] eventStrings										= null;
	protected static String[] headerStrings										= null;
	protected static String[] chunkStrings										= null;
	protected static String outputPathString									= "";

	// -------------------------------------------------------------------------------------------------------------------------------------------
	
	// meta data of current file
	
	protected static File loadedFile											= null;
	/**
	 * loadFile takes the format from header byte 9 and the division from bytes 12 and 13.
	 */
	protected static int loadedFileFormat										= 0;
	protected static int loadedFileDivision										= 0;
	/**
	 * -1 is both the initial value and what loadFile restores before a parse, so it marks that
	 * nothing has been found yet for the current file.
	 */
	protected static int loadedFileBPM											= -1;
	protected static int loadedFileTimeSigDiv									= -1;
	protected static int loadedFileTimeSigNum									= -1;
	protected static int loadedFileKeyCount										= 0;
	protected static int loadedFileKeyMajMin									= -1;
	
	// *********************************************************************************************************************************************

	// constructor: creates main GUI frame and Dialog
	
	public MID2TXT() {
		super("\".MID\" -> \".txt\"");

		setFont(new Font(font_family, font_style, font_size));
		
		// Closing the window ends the whole JVM with status 0, whatever dialogs are still open.
		addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent e) {
            	Runtime.getRuntime().exit(0);
            }
        });
		
		setForeground(Color.decode("#111111"));
		setBackground(Color.decode("#eeeeee"));

		// Zero gaps; the toolbar goes to NORTH and the options area fills CENTER.
		setLayout(new BorderLayout(0, 0));
		
		// create main app dialogs and action event controller
		
		previewDialog							= new PreviewDialog(this);
		// Both are created before the LibGUIInit calls below, which also receive this frame.
		actionEventsController					= new ActionController(this);
		
		// create main containers and input areas 
		
		LibGUIInit.createToolbarArea(this);
		// Each area is built by its LibGUIInit call before its static container is placed in the
		// frame.
		add(toolbarArea, BorderLayout.NORTH);
		
		LibGUIInit.createOptionsArea(this);
		add(optionsArea, BorderLayout.CENTER);
		
		// set initial state; layout components, set size, etc.
		
		LibGUIInit.initGUI();

		// pack runs after initGUI so preferred sizes reflect the initial state, and before
		// setLocation reads getWidth: on a 1920x1080 screen with a 600-pixel-wide frame, x =
		// 1920/3 - 600/2 = 340 and y = 1080/32 = 33 by integer division.
		pack();
		
		// set window size and location
		
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 3 - getWidth() / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 32);
		// The packed size becomes the minimum, so the window cannot be shrunk below its laid-out
		// size.
		setMinimumSize(new Dimension(getWidth(), getHeight()));
		
		// Shown last, after layout, size and position are settled.
		setVisible(true);
	}
	
	// *********************************************************************************************************************************************

	// action listeners

	// -------------------------------------------------------------------------------------------------------------------------------------------

	// item listeners
	
	@Override public final void itemStateChanged(final ItemEvent e) {
		// The cast assumes only Checkboxes report to this listener; any other source throws
		// ClassCastException.
		final String boxName = ((Checkbox)e.getSource()).getName();
		
		// META
		if(boxName.equals("META"))
			LibGUIR.refreshMetaOptions();
		
		// Each dependent control is set from the box's current state rather than toggled, so
		// repeated events or a settings reload still leave it in step with the checkbox.
		if(boxName.equals("META TYPE NUMBER"))
			valueTags[0].setEnabled(metaCheckboxes[1].getState());
		
		if(boxName.equals("META DATA"))
			valueTags[1].setEnabled(metaCheckboxes[4].getState());

		// channel messages
			
		if(boxName.equals("CHANNEL"))
			LibGUIR.refreshChannelMessagesOption();
		
		// The SYS-EX main box is handed to LibGUIR, while its DATA box only gates valueTags[2].
		if(boxName.equals("SYS-EX"))
			LibGUIR.refreshSysExOption();
		
		if(boxName.equals("SYS-EX DATA"))
			valueTags[2].setEnabled(sysExCheckboxes[3].getState());

		// export TXT: header
			
		if(boxName.equals("FILENAME")) {
			// The full-path and suffix options only apply to the filename, so all three follow the
			// FILENAME box.
			headerTags[0].setEnabled(headerCheckboxes[0].getState());
			headerCheckboxes[1].setEnabled(headerCheckboxes[0].getState());
			headerCheckboxes[2].setEnabled(headerCheckboxes[0].getState());
		}
		
		// export TXT: chunks
			
		if(boxName.equals("CHUNK NUMBER")) {
			// start at '1' (index 14) is re-enabled only when original no. (index 13) is unticked;
			// if 13 is ticked, 14 stays as it was.
			chunkCheckboxes[13].setEnabled(chunkCheckboxes[1].getState());
			if(!chunkCheckboxes[13].getState()) chunkCheckboxes[14].setEnabled(chunkCheckboxes[1].getState());
		}
		// Numbering by original chunk number and a chosen start index exclude each other, so
		// ticking original no. disables start at '1'.
		if(boxName.equals("CHUNK ORIGINAL NUMBER"))
			chunkCheckboxes[14].setEnabled(!chunkCheckboxes[13].getState());
		
		if(boxName.equals("TRACK NAME")) {
			chunkCheckboxes[16].setEnabled(chunkCheckboxes[2].getState());
			chunkTags[7].setEnabled(chunkCheckboxes[2].getState());
		}
		
		// export TXT: events
			
		if(boxName.equals("HEX VALUES")) {
			eventCheckboxes[10].setEnabled(eventCheckboxes[9].getState());
			// Component 12 of eventOptionsTitles is found by position, so the order in which that
			// container is filled must not change.
			eventOptionsTitles.getComponent(12).setEnabled(eventCheckboxes[9].getState());
			eventTags[3].setEnabled(eventCheckboxes[9].getState());
		}
		if(boxName.equals("NOTE NAMES")) {
			// The uppercase box at index 11 and the 'C3' = box at index 13 only apply when note
			// names are shown.
			eventCheckboxes[11].setEnabled(eventCheckboxes[12].getState());
			eventCheckboxes[13].setEnabled(eventCheckboxes[12].getState());
			eventTags[4].setEnabled(eventCheckboxes[12].getState());
		}

		// export TXT: chunks (header + commands)
			
		if(boxName.equals("NEW FILE PER CHUNK"))
			LibGUIR.refreshExportSplitOption();
		
		// export TXT: batch
			
		if(boxName.equals("CREATE FOLDER"))
			subFolderPageButton.setEnabled(exportCheckboxes[19].getState());
		// Each append-filename box enables the separator text field placed between filename and
		// suffix.
		if(boxName.equals("EXPORT APPEND FILENAME"))
			exportTags[3].setEnabled(exportCheckboxes[12].getState());
		if(boxName.equals("SUBFOLDER APPEND FILENAME"))
			exportTags[6].setEnabled(exportCheckboxes[20].getState());
		
		// The SET output-path button is usable only while an output path is in use.
		if(boxName.equals("USE OUTPUT PATH"))
			batchOptionsButtons[0].setEnabled(outputPathCheckbox.getState());
		
		// de/activate start-index options
			
		if(boxName.equals("CHANNEL NUMBERS"))
			channelValueCheckboxes[12].setEnabled(channelValueCheckboxes[2].getState());
		
		if(boxName.equals("CHUNK CHANNEL"))
			chunkCheckboxes[18].setEnabled(chunkCheckboxes[17].getState());
		
		if(boxName.equals("EXPORT CHANNEL"))
			exportCheckboxes[1].setEnabled(exportCheckboxes[0].getState());		
		
		// The start-at-'1' box only matters when event numbers are written.
		if(boxName.equals("EVENT NUMBER"))
			eventCheckboxes[8].setEnabled(eventCheckboxes[1].getState());
	}
	
	/**
	 * No drag feedback is given; the interface requires these callbacks, and only drop does any
	 * work.
	 */
	@Override public final void dragOver(DropTargetDragEvent e) { }
	@Override public final void dragExit(DropTargetEvent e) { }
	@Override public final void dragEnter(DropTargetDragEvent e) { }
	@Override public final void dropActionChanged(DropTargetDragEvent e) { }

	@SuppressWarnings("unchecked")
	@Override
	public final void drop(DropTargetDropEvent e) {
		// The drop is accepted before the transferable is read, and every path below ends in
		// exactly one dropComplete call.
		e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

		try {
			// Drops without a file list add nothing but still complete with true.
			if(e.getTransferable().isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				final java.util.List<File> dndList = (java.util.List<File>)e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
				
				for(File f : dndList) {
					// The test is case-insensitive through toUpperCase: "song.mid" becomes
					// "SONG.MID" and matches, while "song.midi" does not.
					if(f.getAbsolutePath().toUpperCase().endsWith(".MID") && !fileAlreadyAdded(f)) {
						MID2TXT.files.add(f);
						MID2TXT.fileList.add(f.getAbsolutePath());
					}
					// Dropped directories are searched to any depth, and the same suffix and
					// duplicate checks apply to each file found.
					if(f.isDirectory())
						for(File g : getFilesFromDir(f.listFiles()))
							if(g.getAbsolutePath().toUpperCase().endsWith(".MID") && !fileAlreadyAdded(g)) {
								MID2TXT.files.add(g);
								MID2TXT.fileList.add(g.getAbsolutePath());
							}
				}
			}
		} catch(Exception ex) {
			// Any exception, including one raised while listing a directory, ends the drop with
			// false; files added before it remain in both lists.
			System.out.println("Error dropping files: " + ex);
			e.dropComplete(false);
			return;
		}
		
		e.dropComplete(true);
	}

	/**
	 * Depth-first collection of every regular file below the given entries, without filtering; a
	 * null from listFiles makes the loop throw, which drop catches.
	 */
	private static final Vector<File> getFilesFromDir(File[] dirList) {
		final Vector<File> files = new Vector<File>();
		
		for(File f : dirList)
			if(f.isFile())
				files.add(f);
			else if(f.isDirectory())
				files.addAll(getFilesFromDir(f.listFiles()));
		
		return files;
	}
	
	/**
	 * Linear, case-insensitive comparison of absolute paths, so "C:\A.MID" and "c:\a.mid" count as
	 * the same file.
	 */
	private static final boolean fileAlreadyAdded(File f) {
		for(File g : files) {
			if(g.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath()))
				return true;
		}
		return false;
	}
	
	// ********************************************************************************************************************************************* 

	// open file functions 

	// -------------------------------------------------------------------------------------------------------------------------------------------

	protected static final boolean loadFile(final File file, final boolean batch) {
		byte[] currentChunk = null;
		try(final FileInputStream is = new FileInputStream(file)) {

			// If the file cannot be opened, the constructor above throws first and the previous
			// chunks remain; once it is open, the old chunks are gone even if parsing fails.
			chunks.removeAllElements();
			// Batch runs skip clearing the on-screen chunk list.
			if(!batch)
				chunkList.removeAll();
			
			// Values from the previously loaded file are cleared from these shared fields before
			// the new chunks are read.
			loadedFileBPM			= -1;
			loadedFileKeyCount		= 0;
			loadedFileKeyMajMin		= -1;
			loadedFileTimeSigNum	= -1;
			
			currentChunk = getNextChunk(is);
			// getNextChunk returns null at end of file or on a zero-length chunk, and either one
			// ends the loop.
			while(currentChunk != null) {
				chunks.add(new MID_Chunk(currentChunk));
				currentChunk = getNextChunk(is);
			}

			// In the Standard MIDI File header chunk, bytes 8-9 hold the format and bytes 12-13
			// the division; only byte 9 is used for the format. If LibTXT.uBV yields 1 and 224 for
			// bytes 12 and 13, the division is 1 * 0x100 + 224 = 480. A file with no chunks has no
			// element 0, so get(0) throws and the method returns false.
			loadedFile				= file;
			loadedFileFormat		= chunks.get(0).data[9];
			loadedFileDivision		= LibTXT.uBV(chunks.get(0).data[12]) * 0x100 + LibTXT.uBV(chunks.get(0).data[13]);
		} catch(final Exception ex) {
			return false;
		}
		// A garbage collection is requested once the old chunk arrays are no longer referenced.
		Runtime.getRuntime().gc();
		return true;
	}

	/**
	 * Reads one chunk: an 8-byte header (4-byte ID plus 4-byte length) followed by that many data
	 * bytes, returned as one array with the header kept at the front.
	 */
	private static final byte[] getNextChunk(FileInputStream fis) {
		final byte[] chunkHead = new byte[8];
		try {
			// At end of file read returns -1 and leaves the new array all zero, so the length test
			// below sees 0 and returns null.
			fis.read(chunkHead);
		} catch(Exception ex) {
			return null;
		}
		// chunk length: big-endian 32-bit value in header bytes 4..7
		if(LibTXT.uBV(chunkHead[7])
				+ LibTXT.uBV(chunkHead[6]) * 0x100
				+ LibTXT.uBV(chunkHead[5]) * 0x10000
				+ LibTXT.uBV(chunkHead[4]) * 0x1000000
				== 0)
			return null;
		else {
			// For a header chunk whose length bytes are 00 00 00 06, the array is 8 + 6 = 14
			// bytes; if the weighted sum overflows int, the resulting size can be negative and
			// throws NegativeArraySizeException, which loadFile's catch turns into false.
			final byte[] chunkAll = new byte[0x08
					+ LibTXT.uBV(chunkHead[7])
					+ LibTXT.uBV(chunkHead[6]) * 0x100
					+ LibTXT.uBV(chunkHead[5]) * 0x10000
					+ LibTXT.uBV(chunkHead[4]) * 0x1000000];
			// The header bytes are copied first, so the data read that follows starts at offset 8.
			for(int i = 0; i < 8; i++)
				chunkAll[i] = chunkHead[i];
			try {
				fis.read(chunkAll, 8, chunkAll.length - 8);
			} catch (Exception ex) {
				return null;
			}
			return chunkAll;
		}
	}

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

//	settings loading/saving

	// -------------------------------------------------------------------------------------------------------------------------------------------

	protected static final boolean loadSettings(File file) {
		// resolveClass resolves only String and Boolean; any other class in the stream raises
		// InvalidClassException, which the catch below turns into false.
		try(final FileInputStream fis = new FileInputStream(file); final ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis)) {
				@Override protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					final String name = desc.getName();
					if(!name.equals(String.class.getName()) && !name.equals(Boolean.class.getName()))
						throw new InvalidClassException(name, "unexpected class in settings file");
					return super.resolveClass(desc);
				}
			}) {
			// Reads must follow exactly the order in which saveSettings writes: tag arrays, output
			// path, output-path checkbox, channelBoxes children, then checkbox arrays. A shorter
			// or reordered file fails with a cast or end-of-stream exception.
			for(final TextField t : commandTags)
				t.setText((String)ois.readObject());
			for(final TextField t : metaTypeTags)
				t.setText((String)ois.readObject());
			for(final TextField t : valueTags)
				t.setText((String)ois.readObject());				
			for(final TextField t : headerTags)
				t.setText((String)ois.readObject());				
			for(final TextField t : eventTags)
				t.setText((String)ois.readObject());				
			for(final TextField t : chunkTags)
				t.setText((String)ois.readObject());				
			for(final TextField t : exportTags)
				t.setText((String)ois.readObject());				
			// outputPathString is read only here and needs no widget.
			outputPathString = (String)ois.readObject();
			outputPathCheckbox.setState((Boolean)ois.readObject());
			// Children of each channel box are cast to Checkbox, matching the loop in
			// saveSettings.
			for(final Container b : channelBoxes)
				for(final Component c : b.getComponents())
					((Checkbox)c).setState((Boolean)ois.readObject());
			for(final Checkbox c : metaCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : metaTypeCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : sysExCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : channelValueCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : channelMessageCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : headerCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : eventCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : chunkCheckboxes)
				c.setState((Boolean)ois.readObject());
			for(final Checkbox c : exportCheckboxes)
				c.setState((Boolean)ois.readObject());
		} catch (Exception ex) {
			// Fields set before the failure keep their new values, and globalRefresh is not
			// called.
			System.out.println("Error loading settings: " + ex);
			return false;
		}
		// The refresh runs only after every value has been read, so dependent controls are
		// re-enabled from the loaded states in one pass.
		LibGUIR.globalRefresh();
		return true;
	}
	
	protected static final boolean saveSettings(File file) {
		// Writes every value as a separate object in the fixed order that loadSettings reads; the
		// try block closes the object stream before the file stream.
		try(final FileOutputStream fos = new FileOutputStream(file); final ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos))) {
			for(final TextField t : commandTags)
				oos.writeObject(t.getText());
			for(final TextField t : metaTypeTags)
				oos.writeObject(t.getText());
			for(final TextField t : valueTags)
				oos.writeObject(t.getText());				
			for(final TextField t : headerTags)
				oos.writeObject(t.getText());				
			for(final TextField t : eventTags)
				oos.writeObject(t.getText());				
			for(final TextField t : chunkTags)
				oos.writeObject(t.getText());				
			for(final TextField t : exportTags)
				oos.writeObject(t.getText());				
			// The stored path string and its checkbox state come between the tag texts and the
			// checkbox states.
			oos.writeObject(outputPathString);				
			oos.writeObject(outputPathCheckbox.getState());
			// Each checkbox state is autoboxed to Boolean, one of the two classes loadSettings
			// accepts.
			for(final Container b : channelBoxes)
				for(final Component c : b.getComponents())
					oos.writeObject(((Checkbox)c).getState());
			for(final Checkbox c : metaCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : metaTypeCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : sysExCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : channelValueCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : channelMessageCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : headerCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : eventCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : chunkCheckboxes)
				oos.writeObject(c.getState());
			for(final Checkbox c : exportCheckboxes)
				oos.writeObject(c.getState());
			// Buffered bytes are flushed before the streams are closed.
			oos.flush();
		} catch (Exception ex) {
			System.out.println("Error saving settings: " + ex);
			return false;
		}
		return true;
	}
}
