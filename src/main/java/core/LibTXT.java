/*
 * Turns the loaded MIDI chunks and events held in MID2TXT's static fields into text, shown in a
 * TextArea and/or written to one file or to one file per chunk. eventsToString drives the whole
 * run. It first copies the current tag texts into MID2TXT's string arrays, which every formatting
 * helper reads. It then builds the header and walks the chunks and their events, keeping only
 * those exportEvent accepts. Each kept event is formatted inline or through
 * channelMessageToString, noteName and hexStr. The file and folder names come from makeFilename,
 * makeNonSplitFilename and makeFoldername. In Format-0 "export by channels" mode, the checkbox
 * states are changed temporarily to give one pass per channel, and they are restored before the
 * method returns.
 */
package core;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextArea;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

/**
 * Holds no fields of its own. Every option and label comes from static checkboxes, tag fields and
 * arrays in MID2TXT, so each result depends on the UI state at the moment of the call.
 */
final class LibTXT
{
	/**
	 * Converts a signed byte to its unsigned value, e.g. -1 becomes 255 and -128 becomes 128, so
	 * status and data bytes can be compared with values such as 0xF0.
	 */
	protected static final int uBV(byte fromByte) {return fromByte < 0 ? 256 + fromByte : fromByte;}
	
	/**
	 * Bytes above 127 are negative as Java bytes, so they also take the #n form, with the unsigned
	 * value: 0xE9 becomes "#233".
	 */
	protected static final String bAToStr(byte[] byteData) /*[0-127] Non-visible chars are converted to #dd*/
	{
		String bAToStr = "";
		// Printable bytes are appended as chars, and anything below 32 as a signed byte is
		// appended as '#' plus its unsigned value.
		for (byte x:byteData) bAToStr += x < 32 ? "#" + uBV(x) : (char) x;
		return bAToStr;
	}
	
	/**
	 * wholeFile exports every track chunk; otherwise only the rows selected in chunkList are
	 * exported. textArea and outFile may each be null to skip that output. batch and orderNo only
	 * change the output filename and the progress label text.
	 */
	protected static final void eventsToString(Button butt, TextArea textArea, File outFile, boolean wholeFile, boolean batch, int orderNo)
	{
		// With nothing selected, the method returns before any label or checkbox is touched, so
		// nothing needs restoring.
		if(!wholeFile && MID2TXT.chunkList.getSelectedIndexes().length == 0) return;
		// addDelta gathers the delta times of filtered-out events. channelCounter stays -1 until
		// the per-channel passes begin. percent holds the last percentage shown on the button.
		int 		percent = 0, percentNew = 0, addDelta = 0, eventCounter = 0, chunkCounter = 0, eventsPassed = 0,
					totalEventCount = 0, y, cs, channelCounter = -1, index = -1,
					exportedEventsCount = 0, exportedChunksCount = 0;
		// The master Meta and SysEx states are saved here because the per-channel passes switch
		// them off; they are put back near the end.
		boolean metaState = MID2TXT.metaCheckboxes[0].getState(), sysExState = MID2TXT.sysExCheckboxes[0].getState(),
					firstEvent = false;
		// The button's original label is kept so it can be restored on both the write-error return
		// and the normal end.
		String 	label = butt.getLabel(), outputFoldername = "", newFoldername = "", convertString = "",
					keySigs = "", timeSigs = "";
		MID_Chunk chunk = null;
		Vector<MID_Event> events = null;
		BufferedWriter ofw = null;
			
		/*First, read the texts of all tags*/
		createTagStringArrays();

		/*Determine number of exported chunks to complete Header section*/
		exportedChunksCount = getExportedChunksCount(wholeFile);
		
		// Sequential chunk numbering starts at 1 when chunkCheckboxes[14] is set, otherwise at 0.
		if(MID2TXT.chunkCheckboxes[14].getState()) chunkCounter = 1;
		
		// The folder name is built once, before any file is opened, and makeFoldername ends it
		// with a separator so file names can be appended directly.
		if(MID2TXT.exportCheckboxes[19].getState()) newFoldername = makeFoldername(keySigs, timeSigs, exportedChunksCount);
		
		/*Start of iteration over chunks and events*/
		convertString = ""; butt.setLabel("...000%");
		// The preview is cleared at the start of each run; later text is only appended.
		if(textArea != null) 
		{
			textArea.setText("");
			
		}
		// Split mode (exportCheckboxes[8]) with a separate header file ([9]): the header text is
		// prepared here and written to its own file below. In the text area it is preceded by a
		// banner naming that file.
		if(MID2TXT.exportCheckboxes[8].getState() && MID2TXT.exportCheckboxes[9].getState()) 
		{
			/*Header*/
			if(textArea != null) 
			{
				// The banner in the text area shows the folder and file name the header would be
				// written to.
				convertString += "\n\n        >>> HEADER-FILE <<<\n    \"" + newFoldername;
				convertString += makeFilename(-1, "Header", "", -1, -1, -1) + "\"\n\n";
			}
			// The chunk count passed in was computed before any checkbox is changed, so it
			// reflects the user's own filter settings.
			convertString += createHeaderString(exportedChunksCount);
		}
		// In single-file mode the header always starts the text. In split mode without [9] there
		// is no leading header, although each chunk file may get one later through
		// exportCheckboxes[10].
		if(!MID2TXT.exportCheckboxes[8].getState()) convertString += createHeaderString(exportedChunksCount);
		try 
		{
			/*Output file*/
			if(outFile != null && MID2TXT.exportCheckboxes[8].getState()) 
			{
				// Output files go next to outFile, or into the new subfolder when [19] is set.
				outputFoldername = outFile.getParent() + File.separatorChar;
				if(MID2TXT.exportCheckboxes[19].getState()) 
				{
					outputFoldername = outFile.getParent() + File.separatorChar + newFoldername;
					new File(outputFoldername).mkdir();
				}
				if(MID2TXT.exportCheckboxes[9].getState()) 
				{
					// The header file is written and closed at once. convertString is emptied so
					// the header is not written again at the start of the first chunk file.
					outFile = new File(outputFoldername + makeFilename(-1, "Header", "", -1, -1, -1));
					ofw = new BufferedWriter(new FileWriter(outFile));
					ofw.write(convertString); convertString = ""; ofw.flush(); ofw.close();
				}
			}
		} catch (Exception ex) {System.out.println("Error writing file: " + ex); if(ofw != null) try {ofw.close();} catch (Exception e) {} butt.setLabel(label); return;}
		
		/*Count total Events to export*/
		if(wholeFile) for (int x = 1; x < MID2TXT.chunks.size(); x++) totalEventCount += MID2TXT.chunks.get(x).events.size();
		else for (int x:MID2TXT.chunkList.getSelectedIndexes()) totalEventCount += MID2TXT.chunks.get(x + 1).events.size();
		
		// The label lets an inner write failure end the whole chunk loop, not just the event loop.
		chunks:
		for (y = 0; y < (wholeFile ? MID2TXT.chunks.size() - 1 :  MID2TXT.chunkList.getSelectedIndexes().length); y++)
		{
			// A list or loop index i maps to chunks element i + 1, because element 0 is never
			// exported here.
			index = wholeFile ? y : MID2TXT.chunkList.getSelectedIndexes()[y];
			// This runs once, on the first pass of a Format-0 per-channel export, while
			// channelCounter is still -1.
			if(MID2TXT.loadedFileFormat == 0 && MID2TXT.exportCheckboxes[7].getState() && channelCounter == -1)
			{
				// This total counts only events that pass the filters. It matches the event loop, where
				// Format-0 counts only exported events toward progress.
				totalEventCount = getExportedEventsCount(MID2TXT.chunks.get(1).events);
				/*Save current Channels state*/
					for(cs = 0; cs < 16; cs++) MID2TXT.channelSelections[cs] = ((Checkbox) MID2TXT.channelBoxes[cs/4].getComponent(cs%4)).getState();
					// With every channel unchecked, exportEvent rejects all channel messages. The
					// first pass therefore carries only meta and SysEx events, and later passes
					// re-enable one channel at a time.
					for(Container cb:MID2TXT.channelBoxes) for(Component cc:cb.getComponents()) ((Checkbox) cc).setState(false);
			/*Disable some checkboxes while Export by Channels is selected in Format-0*/
			}
			/*Enable a single Channel at a time and save/generate its filename(s)*/
			if(channelCounter > -1)
			{
				// On channel passes, meta and SysEx events are switched off so they are not
				// repeated in every channel's output.
				MID2TXT.metaCheckboxes[0].setState(false);
				MID2TXT.sysExCheckboxes[0].setState(false);
				for (Container cb:MID2TXT.channelBoxes) for  (Component cc:cb.getComponents()) ((Checkbox) cc).setState(false);
				// The scan starts from the current channelCounter, so each pass moves on to the
				// next channel the user had selected. For example, with channels 0 and 9 selected,
				// the passes get 0 and then 9, and the next scan reaches 16 and ends the loop.
				for(; channelCounter < 16 && !MID2TXT.channelSelections[channelCounter]; channelCounter++);
				if(channelCounter >= 16) break;
				else ((Checkbox) MID2TXT.channelBoxes[channelCounter/4].getComponent(channelCounter%4)).setState(true);
			}
			
			chunk = MID2TXT.chunks.get(index + 1);
			events = chunk.events;
			
			/*Determine number of exported events; in Format-0, bypass current Channel if it has no events*/
			exportedEventsCount = getExportedEventsCount(events);
			// Empty chunks are left out only when skipping of empty chunks is on. In a per-channel
			// Format-0 export the same chunk is run again for the next channel.
			if(exportedEventsCount == 0 && MID2TXT.exportCheckboxes[6].getState())
			{
				// y is set to -1 so that the loop's y++ restarts it at 0, running the same chunk
				// again for the next channel.
				if(MID2TXT.loadedFileFormat == 0 && MID2TXT.exportCheckboxes[7].getState() && channelCounter < 16) {channelCounter++; y = -1;}
				continue;
			}
		/*Chunk*/
			/*Set up the file to hold the current chunk events if in the "1 chunk = 1 output-file" mode*/
			if(MID2TXT.exportCheckboxes[8].getState()) 
			{
				if(textArea != null)
				{
					convertString += "\n\n        >>> CHUNK-FILE <<<\n    \"" + newFoldername;
					// The number in the name is the chunk's position in the file (index + 1) when
					// chunkCheckboxes[13] is set, otherwise the running chunkCounter.
					convertString += makeFilename(MID2TXT.chunkCheckboxes[13].getState() ? index + 1 :
									chunkCounter, chunk.trackName, chunk.instrumentName, chunk.channel,
									chunk.program, exportedEventsCount) + "\"\n\n";
				}
				/*Set up output file streams*/
				try 
				{
					if(outFile != null) {
					// Each chunk gets its own writer in split mode; it is flushed and closed after
					// the chunk's last event.
					outFile = new File(outputFoldername + makeFilename(MID2TXT.chunkCheckboxes[13].getState() ? index + 1 :
							  chunkCounter, chunk.trackName, chunk.instrumentName, chunk.channel,
							  chunk.program, exportedEventsCount));
					
					ofw = new BufferedWriter(new FileWriter(outFile));}
				} catch (Exception ex) {System.out.println("Error writing file: " + ex); break;}	
			} else if(outFile != null && ofw == null) {
				try 
				{
					// In a batch, the name is rebuilt from the input name within the same
					// directory. makeNonSplitFilename starts with a separator, so plain
					// concatenation gives a valid path.
					if(batch) outFile = new File(outFile.getParentFile().getAbsolutePath() + makeNonSplitFilename(outFile.getName()));
					ofw = new BufferedWriter(new FileWriter(outFile));
				} catch (Exception ex) {System.out.println("Error writing file: " + ex); break;}
			}
			/*Event Header*/
			if(MID2TXT.exportCheckboxes[8].getState() && MID2TXT.exportCheckboxes[10].getState())
				convertString += createHeaderString(exportedChunksCount);
			/*Chunk Header*/
			convertString += createChunkHeaderString(chunk, index, chunkCounter, channelCounter, exportedEventsCount);
			
			// The counter advances after the chunk header is built, so this chunk shows the value
			// from before the increment. Index-based numbering leaves it unchanged.
			if (MID2TXT.chunkCheckboxes[1].getState()  && !MID2TXT.chunkCheckboxes[13].getState()) chunkCounter++;
			
			if(MID2TXT.eventCheckboxes[8].getState()) eventCounter = 1;
			
			// The flag marks the first exported event of the chunk, which may have its delta
			// written as 0 in split files.
			firstEvent = true;
		/*Event*/
			for (MID_Event x:events) 
			{
				if(MID2TXT.loadedFileFormat != 0) eventsPassed++;
				// The time of a skipped event is carried into the next exported event. For
				// example, a skipped delta of 10 followed by an exported delta of 5 is written as
				// 15.
				if(!exportEvent(x)) {addDelta += x.delta; continue;}
				if(MID2TXT.loadedFileFormat == 0) eventsPassed++;
				if(MID2TXT.eventCheckboxes[0].getState()) convertString += MID2TXT.eventStrings[0] + MID2TXT.eventStrings[5];
				// Event numbering is printed in hex or decimal, and the counter advances only for
				// exported events.
				if(MID2TXT.eventCheckboxes[1].getState()) convertString += (MID2TXT.eventCheckboxes[9].getState() ? hexStr(eventCounter++) : eventCounter++);
				if(MID2TXT.eventCheckboxes[2].getState()) convertString += MID2TXT.eventStrings[1];
				if(MID2TXT.eventCheckboxes[3].getState()) convertString += "\t";
				if(MID2TXT.eventCheckboxes[4].getState()) convertString += String.format("%n");
				// Every exported event writes its delta field, with eventStrings[5] as the
				// separator between fields.
				convertString += MID2TXT.valueStrings[4] + MID2TXT.eventStrings[5];
				// With split files and exportCheckboxes[11], each chunk file starts at time 0
				// instead of carrying the first event's original offset.
				if(firstEvent && MID2TXT.exportCheckboxes[8].getState() && MID2TXT.exportCheckboxes[11].getState()) 
				{
					convertString += (MID2TXT.eventCheckboxes[9].getState() ? hexStr(0) : 0) + MID2TXT.eventStrings[5];
					firstEvent = false;
				} else convertString += (MID2TXT.eventCheckboxes[9].getState() ? hexStr(x.delta + addDelta) : x.delta + addDelta) + MID2TXT.eventStrings[5];
				// The carried delta is used up once it has been written.
				addDelta = 0; 
				// 255 is a meta event, 240 and 247 are SysEx, and anything else is treated as a
				// channel message.
				switch(uBV(x.status)) 
				{
					case 255:
						if(x.data != null)
						{
							convertString += MID2TXT.commandStrings[0] + MID2TXT.eventStrings[5];
							if(MID2TXT.metaCheckboxes[1].getState()) convertString += MID2TXT.valueStrings[0] + MID2TXT.eventStrings[5] 
																					+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr(x.metaType) : x.metaType)
																					+ MID2TXT.eventStrings[5];
							if(MID2TXT.metaCheckboxes[2].getState())
							{
								// Meta types 0 to 7 index metaTypeStrings directly. The rest use
								// the same index mapping as exportEvent, and any unlisted type
								// falls to index 15.
								if(uBV(x.metaType) < 8) convertString += MID2TXT.metaTypeStrings[x.metaType];
								else switch(x.metaType)
								{
									case 32: convertString += MID2TXT.metaTypeStrings[8]; break;
									case 81: convertString += MID2TXT.metaTypeStrings[10]; break;
									case 84: convertString += MID2TXT.metaTypeStrings[11]; break;
									case 88: convertString += MID2TXT.metaTypeStrings[12]; break;
									case 89: convertString += MID2TXT.metaTypeStrings[13]; break;
									case 127: convertString += MID2TXT.metaTypeStrings[14]; break;
									default: convertString += MID2TXT.metaTypeStrings[15]; break;
								}
								convertString += MID2TXT.eventStrings[5];
							}
							if(MID2TXT.metaCheckboxes[3].getState()) convertString += MID2TXT.valueStrings[14] + MID2TXT.eventStrings[5] 
																					+ (MID2TXT.eventCheckboxes[9].getState() ? 
																					hexStr(x.data.length) : x.data.length) + MID2TXT.eventStrings[5];
							if(MID2TXT.metaCheckboxes[4].getState()) 
							{
								convertString += MID2TXT.valueStrings[1] + MID2TXT.eventStrings[5];
								// A sequence number is read as a 16-bit big-endian value, so bytes
								// 0x01, 0x02 give 258.
								if(x.metaType == 0) convertString += (uBV(x.data[0]) * 256 + uBV(x.data[1]));
								else if(x.metaType == 32) convertString += (x.data[0] + 1);
								else if(x.metaType == 81) convertString += (60000000/(uBV(x.data[0]) * 65536 + uBV(x.data[1]) * 256 + uBV(x.data[2])))
																			+ MID2TXT.eventStrings[5] + MID2TXT.valueStrings[17];
								else if(x.metaType == 84) 
								{
									// The top two bits of the first SMPTE byte select the frame
									// rate, and the low six bits are the hour. For example, 0x45
									// (69) gives 69 / 64 = 1, so 25 fps and hour 5.
									switch (uBV(x.data[0])/64) 
									{
										case 0: convertString += "24" + MID2TXT.eventStrings[5] + MID2TXT.valueStrings[18] + MID2TXT.eventStrings[5] + uBV(x.data[0]) + ":"; break;
										case 1: convertString += "25" + MID2TXT.eventStrings[5] + MID2TXT.valueStrings[18] + MID2TXT.eventStrings[5] + (uBV(x.data[0]) - 64) + ":"; break;
										case 2: convertString += "29.97" + MID2TXT.eventStrings[5] + MID2TXT.valueStrings[18] + MID2TXT.eventStrings[5] + (uBV(x.data[0]) - 128) + ":"; break;
										case 3: convertString += "30" + MID2TXT.eventStrings[5] + MID2TXT.valueStrings[18] + MID2TXT.eventStrings[5] + (uBV(x.data[0]) - 192) + ":"; break;
									}
									// The remaining four bytes are printed as minutes, seconds,
									// frames and subframes, separated by colons.
									convertString += x.data[1] + ":";
									convertString += x.data[2] + ":";
									convertString += x.data[3] + ":";
									convertString += x.data[4];
								}
								else if(x.metaType == 88) convertString += x.data[0] + "/" + Math.round(Math.pow(2, x.data[1]));
								else if(x.metaType == 89)
								{
									// In a MIDI key signature a negative count means flats. It is
									// printed as its absolute value followed by valueStrings[22],
									// while a positive or zero count uses valueStrings[21]. A
									// second byte of 0 selects valueStrings[19], and any other
									// value selects valueStrings[20].
									if(x.data[0] < 0) convertString += ((x.data[0] * -1) + MID2TXT.eventStrings[5] + MID2TXT.valueStrings[22] + MID2TXT.eventStrings[5]);
									else convertString += x.data[0] + MID2TXT.eventStrings[5] + MID2TXT.valueStrings[21] + MID2TXT.eventStrings[5];
									if(x.data[1] == 0) convertString += MID2TXT.valueStrings[19];
									else convertString += MID2TXT.valueStrings[20];
								}
								else convertString += bAToStr(x.data);
							}
						} else 
						{
							// A meta event without a data array only shows its type, and it is
							// named with metaTypeStrings[9], the index exportEvent pairs with type
							// 0x2F.
							convertString += MID2TXT.commandStrings[0] + MID2TXT.eventStrings[5];
							if(MID2TXT.metaCheckboxes[1].getState()) convertString += MID2TXT.valueStrings[0] + MID2TXT.eventStrings[5] + (MID2TXT.eventCheckboxes[9].getState() ? hexStr(x.metaType) : x.metaType) + MID2TXT.eventStrings[5];
							if(MID2TXT.metaCheckboxes[2].getState()) convertString += MID2TXT.metaTypeStrings[9];
						}
					break;
					case 247:
					case 240:
						convertString += MID2TXT.commandStrings[1] + MID2TXT.eventStrings[5];
						// SysEx shows its unsigned status (240 or 247), its data length, and its
						// data rendered by bAToStr.
						if(MID2TXT.sysExCheckboxes[1].getState()) convertString += MID2TXT.valueStrings[3] + MID2TXT.eventStrings[5]
																					+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr(uBV(x.status)) : uBV(x.status)) 
																					+ MID2TXT.eventStrings[5];
						if(MID2TXT.sysExCheckboxes[2].getState()) convertString += MID2TXT.valueStrings[14] + MID2TXT.eventStrings[5] 
																					+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr(x.data.length) : x.data.length) 
																					+ MID2TXT.eventStrings[5];
						if(MID2TXT.sysExCheckboxes[3].getState()) convertString += MID2TXT.valueStrings[2] + MID2TXT.eventStrings[5] + bAToStr(x.data);
					break;
					default:
						// The high nibble is the message type. For status 0x93 (147), 147 / 16 =
						// 9.
						if(MID2TXT.channelValueCheckboxes[1].getState()) convertString += MID2TXT.valueStrings[3] + MID2TXT.eventStrings[5]
																							+ (MID2TXT.eventCheckboxes[9].getState() ?
																							hexStr(uBV(x.status)/16) : uBV(x.status)/16) + MID2TXT.eventStrings[5];
						// The low nibble is the channel, shown counted from 1 unless
						// channelValueCheckboxes[12] is set. For 0x93 this is 147 - 144 = 3,
						// displayed as 4.
						if(MID2TXT.channelValueCheckboxes[2].getState()) convertString += MID2TXT.valueStrings[13] + MID2TXT.eventStrings[5]
																							+ (MID2TXT.eventCheckboxes[9].getState() ? 
																							hexStr(uBV(x.status) - (uBV(x.status)/16) * 16 + (MID2TXT.channelValueCheckboxes[12].getState() ? 0 : 1)) :
																							(uBV(x.status) - (uBV(x.status)/16) * 16 + (MID2TXT.channelValueCheckboxes[12].getState() ? 0 : 1))) + MID2TXT.eventStrings[5];
						switch(uBV(x.status)/16)
						{
							case 8: /*Note Off*/
								// Each note-type message picks one of three label pairs for its
								// two data values (9/10, 7/8 or 5/6), depending on which option
								// checkbox is set.
								if(MID2TXT.channelValueCheckboxes[3].getState()) convertString += channelMessageToString(MID2TXT.commandStrings[2],
																						MID2TXT.valueStrings[9], x.data[0], MID2TXT.valueStrings[10],
																						x.data[1], true);
								else if(MID2TXT.channelValueCheckboxes[4].getState()) convertString += channelMessageToString(MID2TXT.commandStrings[2],
																						MID2TXT.valueStrings[7], x.data[0], MID2TXT.valueStrings[8],
																						x.data[1], true);
								else convertString += channelMessageToString(MID2TXT.commandStrings[2],
																						MID2TXT.valueStrings[5], x.data[0], MID2TXT.valueStrings[6],
																						x.data[1],true);
							break;
							case 9: /*Note On*/
								// A Note On with velocity 0 can be labelled as Note Off ([5]), and
								// its velocity can be dropped ([13]). Dropping works by passing an
								// empty label and -1, which channelMessageToString treats as "no
								// second value".
								if(MID2TXT.channelValueCheckboxes[3].getState()) convertString += channelMessageToString(MID2TXT.channelValueCheckboxes[5].getState() && x.data[1] == 0 ? MID2TXT.commandStrings[2] : MID2TXT.commandStrings[3],
																						MID2TXT.valueStrings[9], x.data[0],
																						(x.data[1] == 0 && MID2TXT.channelValueCheckboxes[13].getState()) ? "" : MID2TXT.valueStrings[10],
																						(x.data[1] == 0 && MID2TXT.channelValueCheckboxes[13].getState()) ? (byte) -1 : x.data[1],
																						true);
								else if(MID2TXT.channelValueCheckboxes[4].getState()) convertString += channelMessageToString(MID2TXT.channelValueCheckboxes[5].getState() && x.data[1] == 0 ? MID2TXT.commandStrings[2] : MID2TXT.commandStrings[3],
																						MID2TXT.valueStrings[7], x.data[0],
																						(x.data[1] == 0 && MID2TXT.channelValueCheckboxes[13].getState()) ? "" : MID2TXT.valueStrings[8],
																						(x.data[1] == 0 && MID2TXT.channelValueCheckboxes[13].getState()) ? (byte) -1 : x.data[1],
																						true);
								else convertString += channelMessageToString(MID2TXT.channelValueCheckboxes[5].getState() && x.data[1] == 0 ?  MID2TXT.commandStrings[2] : MID2TXT.commandStrings[3],
																						MID2TXT.valueStrings[5], x.data[0],
																						(x.data[1] == 0 && MID2TXT.channelValueCheckboxes[13].getState()) ? "" : MID2TXT.valueStrings[6],
																						(x.data[1] == 0 && MID2TXT.channelValueCheckboxes[13].getState()) ? (byte) -1 : x.data[1],
																						true);
							break;
							case 10: /*Key Press.*/
								if(MID2TXT.channelValueCheckboxes[6].getState()) convertString += channelMessageToString(MID2TXT.commandStrings[4], 
																											MID2TXT.valueStrings[9], x.data[0], 
																											MID2TXT.valueStrings[10], x.data[1],
																											true);
								else if(MID2TXT.channelValueCheckboxes[7].getState()) convertString += channelMessageToString(MID2TXT.commandStrings[4], 
																											MID2TXT.valueStrings[7], x.data[0], 
																											MID2TXT.valueStrings[8], x.data[1],
																											true);
								else convertString += channelMessageToString(MID2TXT.commandStrings[4], 
																											MID2TXT.valueStrings[5], x.data[0], 
																											MID2TXT.valueStrings[6], x.data[1],
																											true);
							break;
							case 11: /*Channel Mode*/
								if(MID2TXT.channelValueCheckboxes[8].getState()) convertString += channelMessageToString(MID2TXT.commandStrings[5], 
																											MID2TXT.valueStrings[9], x.data[0], 
																											MID2TXT.valueStrings[10], x.data[1],
																											false);
								else convertString += channelMessageToString(MID2TXT.commandStrings[5], 
																											MID2TXT.valueStrings[7], x.data[0], 
																											MID2TXT.valueStrings[8], x.data[1],
																											false);
										
							break;
							// This message has a single data byte, so -1 suppresses the second
							// field. The checkbox only swaps which label is used for the value.
							case 12: convertString += channelMessageToString(MID2TXT.commandStrings[6],
																											(MID2TXT.channelValueCheckboxes[9].getState() ? MID2TXT.valueStrings[8] : MID2TXT.valueStrings[7]), x.data[0],
																											"", (byte) -1, false);
							break;
							// This is also a single-byte message, with the two labels chosen in
							// the reverse order from the case above.
							case 13: convertString += channelMessageToString(MID2TXT.commandStrings[7],
																											(MID2TXT.channelValueCheckboxes[10].getState() ? MID2TXT.valueStrings[7] : MID2TXT.valueStrings[8]), x.data[0],
																											"", (byte) -1, false);
							break;
							case 14: /*Pitch Bend*/
								// The two pitch-bend bytes are printed as two separate values
								// rather than combined into one number.
								if(MID2TXT.channelValueCheckboxes[11].getState()) convertString += channelMessageToString(MID2TXT.commandStrings[8],
																											MID2TXT.valueStrings[9], x.data[0],
																											MID2TXT.valueStrings[10], x.data[1],
																											false);
								else convertString += channelMessageToString(MID2TXT.commandStrings[8],
																											MID2TXT.valueStrings[11], x.data[0],
																											MID2TXT.valueStrings[12], x.data[1],
																											false);
							break;
						}
				}
				// eventStrings[2] ends each event; createTagStringArrays builds it from the tag
				// text plus an optional tab and newline.
				convertString += MID2TXT.eventStrings[2];
				// Once every counted event has passed, the label shows 100% directly instead of
				// going through the rounding below.
				if (eventsPassed == totalEventCount) 
				{
					butt.setLabel("...100%");
				} else {
						// Progress is rounded to a whole percent, e.g. 37 of 250 events gives
						// 14.8, shown as 15. The label only changes when that number changes.
						percentNew = Math.round(eventsPassed * 1f/(totalEventCount * 1f)*100f);
						if (percentNew != percent) 
						{
							percent = percentNew;
							// The percentage is zero-padded to three digits, so 7 becomes "007%,
							// file 2 of 5" in a batch and "...007%" otherwise.
							if(batch) {if(percent < 10) butt.setLabel("00" + percent + "%, file " + orderNo + " of " + MID2TXT.files.size());
										else butt.setLabel("0" + percent + "%, file " + orderNo + " of " + MID2TXT.files.size());
							} else {if(percent < 10) butt.setLabel("...00" + percent + "%");
									else butt.setLabel("...0" + percent + "%");
							}
						}
				}
				// Every 128 counted events, the buffered text is moved into the text area and the
				// buffer emptied, so the string does not keep growing for long chunks.
				if(eventsPassed % 128 == 0 && textArea != null)
				{
					textArea.append(convertString);
					convertString = "";
					Runtime.getRuntime().gc();
				}
				// With a writer open, each event's text is written as soon as it is formatted, and
				// the buffer is emptied.
				if(ofw != null) 
				{
					try 
					{
						ofw.write(convertString);
						convertString = "";
					} catch (Exception ex) {System.out.println("Error writing file in inner for-loop."); try {ofw.close();} catch (Exception e) {} ofw = null; break chunks;}
				}
			}
			// The chunk trailer, tab and newline follow the chunk's last event.
			if(MID2TXT.chunkCheckboxes[10].getState()) convertString += MID2TXT.chunkStrings[5];
			if(MID2TXT.chunkCheckboxes[11].getState()) convertString += "\t";
			if(MID2TXT.chunkCheckboxes[12].getState()) convertString += String.format("%n");
			
			if(textArea != null) 
			{
				textArea.append(convertString);
			}
			if(ofw != null) 
			{
				try 
				{
					ofw.write(convertString);
					if(MID2TXT.exportCheckboxes[8].getState()) {ofw.flush(); ofw.close();}
				} catch (Exception ex) {System.out.println("Error writing file in outter for-loop."); try {ofw.close();} catch (Exception e) {} ofw = null; break;}
			}
			// Per-chunk state is reset so that numbering and carried delta do not run on into the
			// next chunk.
			convertString = ""; eventCounter = 0; addDelta = 0;
			if(MID2TXT.loadedFileFormat == 0 && MID2TXT.exportCheckboxes[7].getState() && channelCounter < 16) {channelCounter++; y = -1;}
		} //Iteration of next chunk.
		
		/*Restore previous state of Channels while exporting in Format-0*/
		if(MID2TXT.loadedFileFormat == 0 && MID2TXT.exportCheckboxes[7].getState()) 
		{
			// The channel selections saved at the start of the first per-channel pass are put
			// back.
			for (cs = 0; cs < 16; cs++) ((Checkbox) MID2TXT.channelBoxes[cs/4].getComponent(cs%4)).setState(MID2TXT.channelSelections[cs]);
		}
		
		/*Restore previous SysEx and Meta-Event states*/
		MID2TXT.metaCheckboxes[0].setState(metaState); 
		// Together with the line above, this undoes the switch-off done during channel passes,
		// whether or not any pass ran.
		MID2TXT.sysExCheckboxes[0].setState(sysExState);
		
		/*Write to file*/
		if(textArea != null) 
		{
			// Whatever is still buffered after the loop is appended to the preview.
			textArea.append(convertString);
		}
		if(ofw != null && !MID2TXT.exportCheckboxes[8].getState()) 
		{
			// The single-file writer receives the remaining text and is closed here, because in
			// this mode it was kept open across chunks.
			try {ofw.write(convertString); ofw.flush(); ofw.close();} catch (Exception ex) {System.out.println("Error writing file: " + ex); try {ofw.close();} catch (Exception e) {}}
		}
		convertString = "";
		
		butt.setLabel(label);
	}
	
	/**
	 * Output is eventStrings[3] followed by the value in hex, upper case when eventCheckboxes[10]
	 * is set. For example, 255 gives "ff" or "FF", while a negative int prints all 32 bits, so -1
	 * gives "ffffffff".
	 */
	private static final String hexStr(int toInt)
	{
		String hexStr = "";
		if (MID2TXT.eventCheckboxes[10].getState()) hexStr += MID2TXT.eventStrings[3] + String.format("%H", toInt);
		else hexStr += MID2TXT.eventStrings[3] + String.format("%h", toInt);
		return hexStr;
	}
	/**
	 * The byte overload converts to the unsigned value first, so (byte) -1 prints as "ff" rather
	 * than eight digits. Calls with a byte argument, such as metaType, resolve here.
	 */
	private static final String hexStr(byte toByte)
	{
		String hexStr = "";
		if (MID2TXT.eventCheckboxes[10].getState()) hexStr += MID2TXT.eventStrings[3] + String.format("%H", uBV(toByte));
		else hexStr += MID2TXT.eventStrings[3] + String.format("%h", uBV(toByte));
		return hexStr;
	}
	
	/**
	 * Converts a note number to a letter, an optional accidental label and an octave, where 60 is
	 * octave 3. Sharps or flats are chosen from the sign of the loaded file's key count.
	 */
	private static final String noteName(byte toByte)
	{
		String noteName = "";
		String keysSharp = "ccddeffggaab";
		String keysB = "cddeefggaabb";
		int note = toByte, offSet = 0;
		// The number is shifted so that the number typed in eventStrings[4] lands on 60. For
		// example, with "48" typed, note 48 is named as 60. That text must parse as an integer, or
		// parseInt throws NumberFormatException.
		if(MID2TXT.eventCheckboxes[13].getState()) note += (60 - Integer.parseInt(MID2TXT.eventStrings[4]));
		if(MID2TXT.eventCheckboxes[11].getState()){keysSharp = keysSharp.toUpperCase(); keysB = keysB.toUpperCase();}
		// Negative notes are raised by whole octaves, and offSet records how many were added so
		// the printed octave stays correct. For example, -5 becomes 7 with offSet 12, giving
		// "g-3".
		for (; note < 0; offSet += 12, note += 12);
		switch(note % 12)
		{
			// These are the black-key positions. Note 61 prints as "c" plus valueStrings[21] in a
			// sharp key, or "d" plus valueStrings[22] when the key count is negative.
			case 1: case 3: case 6: case 8: case 10: 
				noteName += (MID2TXT.loadedFileKeyCount < 0 ? keysB.charAt(note % 12) + MID2TXT.valueStrings[22]:
													keysSharp.charAt(note % 12) + MID2TXT.valueStrings[21]);
			break;
			default: noteName += keysSharp.charAt(note % 12);
		}
		// The octave is note / 12 - 2, minus the octaves added above, so 60 gives 3 and 0 gives
		// -2.
		noteName += (note/12 - 2 - offSet/12);
		return noteName;
	}
	
	/**
	 * Decides whether an event passes the current Meta, SysEx, channel-message, meta-type and
	 * channel checkboxes. Because it reads the live UI, results change while the per-channel
	 * passes toggle those boxes.
	 */
	private static final boolean exportEvent(MID_Event e)
	{
		int st = uBV(e.status), mt = uBV(e.metaType);
		// Statuses 0x80 to 0xEF are channel messages, and they are all rejected when channel
		// export is switched off.
		if(st < 0xF0 && st > 0x7F && !MID2TXT.channelValueCheckboxes[0].getState()) return false;
		switch(st)
		{
			case 0xF0:
			case 0xF7: if(!MID2TXT.sysExCheckboxes[0].getState()) return false; break;
			case 0xFF: 	if(!MID2TXT.metaCheckboxes[0].getState()) return false;
						// Meta types map to checkbox indexes: 0 to 7 map directly, 0x20 to 8, 0x2F
						// to 9, 0x51 to 10, 0x54 to 11, 0x58 to 12, 0x59 to 13, 0x7F to 14, and
						// every other type to 15.
						if(mt < 8) {if(!MID2TXT.metaTypeCheckboxes[mt].getState()) return false;}
						else if(mt == 0x20) {if(!MID2TXT.metaTypeCheckboxes[8].getState()) return false;}
						else if(mt == 0x2F) {if(!MID2TXT.metaTypeCheckboxes[9].getState()) return false;}
						else if(mt == 0x51) {if(!MID2TXT.metaTypeCheckboxes[10].getState()) return false;}
						else if(mt == 0x54) {if(!MID2TXT.metaTypeCheckboxes[11].getState()) return false;}
						else if(mt == 0x58) {if(!MID2TXT.metaTypeCheckboxes[12].getState()) return false;}
						else if(mt == 0x59) {if(!MID2TXT.metaTypeCheckboxes[13].getState()) return false;}
						else if(mt == 0x7F) {if(!MID2TXT.metaTypeCheckboxes[14].getState()) return false;}
						else {if(!MID2TXT.metaTypeCheckboxes[15].getState()) return false;}
			break;
			// For channel messages, the message type selects channelMessageCheckboxes[high nibble
			// - 8], so 0x9n uses index 1. The channel selects box channel/4 and component
			// channel%4, so channel 6 uses box 1, component 2.
			default: if(!MID2TXT.channelValueCheckboxes[0].getState()) return false;
						/*Verify which Channel Message is being referred to and if it is set to export*/
						if(!MID2TXT.channelMessageCheckboxes[st/16 - 8].getState()) return false;
						/*Verify if Channel is pre-selected to export the current event*/
						if(!((Checkbox) MID2TXT.channelBoxes[(st - (st/0x10 * 0x10))/4].getComponent((st - (st/0x10 * 0x10))%4)).getState()) return false;
		}
		return true;
	}
	
	/**
	 * Counts the events of one chunk that exportEvent accepts under the current checkbox states.
	 */
	private static final int getExportedEventsCount(Vector<MID_Event> es) {int c = 0; for(MID_Event e:es) if(exportEvent(e)) c++; return c;}
	
	/**
	 * Computes the chunk count for the header and folder name, using the user's filters as they
	 * stand before any per-channel changes.
	 */
	private static final int getExportedChunksCount(boolean wholeFile)
	{
		int count = 0, x, index = 0;
			boolean[] check;
						
			if(MID2TXT.loadedFileFormat == 0)
			{
				// In Format 0 without per-channel export there is one output chunk, or none when
				// no event passes the filters.
				if(!MID2TXT.exportCheckboxes[7].getState()) {if(getExportedEventsCount(MID2TXT.chunks.get(1).events) > 0) count = 1;}
				else //Check how many channels actually hold events to be exported
				{
					// There is one flag per channel (0 to 15), plus slot 16 shared by all 0xF_
					// statuses, i.e. meta and SysEx. For example, exported events on channels 0
					// and 9 plus one meta event give 3, matching the pass count of the export
					// loop.
					check = new boolean[17];
					for(MID_Event e:MID2TXT.chunks.get(1).events) if(exportEvent(e)) switch(uBV(e.status)/0x10)
																{
																	case 0xF: check[16] = true; break;
																	default: check[uBV(e.status) - (uBV(e.status)/0x10 * 0x10)] = true;
																}
					for(boolean b:check) if(b) count++;
				}
			} else if (MID2TXT.loadedFileFormat != 0) for (x = 0; x < (wholeFile ? MID2TXT.chunks.size() - 1 : MID2TXT.chunkList.getSelectedIndexes().length); x++)
				{											
					// For other formats, each selected (or every) chunk counts if it has exported
					// events, or if empty chunks are not being skipped.
					index = wholeFile ? x : MID2TXT.chunkList.getSelectedIndexes()[x];
					if(getExportedEventsCount(MID2TXT.chunks.get(index + 1).events) > 0) count++;
					else if(!MID2TXT.exportCheckboxes[6].getState()) count++;
				}
			return count;
	}
	
	/**
	 * Builds "command sep flag1 sep value1", then optionally "sep flag2 sep value2", where sep is
	 * eventStrings[5]. The first value becomes a note name only for note commands when
	 * eventCheckboxes[12] is set.
	 */
	private static final String channelMessageToString(String command, String flag1, byte data1, String flag2, byte data2, boolean noteCommand)
	{
		String channelMessage = "";
		channelMessage += command + MID2TXT.eventStrings[5];
		channelMessage += flag1 + MID2TXT.eventStrings[5];
		if(MID2TXT.eventCheckboxes[12].getState() && noteCommand) channelMessage += noteName(data1);
		else channelMessage += (MID2TXT.eventCheckboxes[9].getState() ? hexStr(data1) : uBV(data1));
		// Only values from 0 to 127 add the second pair. Callers pass (byte) -1 to leave it out.
		if(data2 > -1) 
		{
			channelMessage += MID2TXT.eventStrings[5] + flag2 + MID2TXT.eventStrings[5];
			channelMessage += (MID2TXT.eventCheckboxes[9].getState() ? hexStr(data2) : uBV(data2));
		}
		return channelMessage;
	}
	
	/**
	 * Builds the chunk header line from the chunk's own data and the loaded file's key, time
	 * signature, tempo and division. Each part is controlled by its chunkCheckboxes entry and
	 * ended with chunkStrings[3].
	 */
	private static final String createChunkHeaderString(MID_Chunk chunk, int index, int chunkCount, int channelCounter, int eventCount)
	{
		String chunkHeaderStr = "";
		if(MID2TXT.chunkCheckboxes[0].getState()) chunkHeaderStr += MID2TXT.chunkStrings[0] + MID2TXT.eventStrings[5];
		// Index-based numbering (index + 1) may be shown in hex, but the running chunkCount is
		// always printed in decimal.
		if(MID2TXT.chunkCheckboxes[1].getState()) chunkHeaderStr += (MID2TXT.chunkCheckboxes[13].getState() ?
																		(MID2TXT.eventCheckboxes[9].getState() ? hexStr(index + 1) : index + 1) : chunkCount);
		if(MID2TXT.chunkCheckboxes[0].getState() || MID2TXT.chunkCheckboxes[1].getState()) chunkHeaderStr += MID2TXT.chunkStrings[3];
			// Track and instrument names are shown only when channelCounter is -1, so per-channel
			// passes of one Format-0 chunk do not repeat them.
			if(channelCounter == -1)
			{
				// When there is no track name, a chunk whose name contains "[Master]" can be
				// labelled with chunkStrings[7] instead.
				if(MID2TXT.chunkCheckboxes[2].getState() && chunk.trackName.length() > 0) 
				chunkHeaderStr += MID2TXT.metaTypeStrings[3] + MID2TXT.eventStrings[5] + chunk.trackName + MID2TXT.chunkStrings[3];
				else if(MID2TXT.chunkCheckboxes[16].getState() && MID2TXT.chunkCheckboxes[2].getState() && chunk.chunkName.contains("[Master]"))
				chunkHeaderStr += MID2TXT.metaTypeStrings[3] + MID2TXT.eventStrings[5] + MID2TXT.chunkStrings[7] + MID2TXT.chunkStrings[3];
				if(MID2TXT.chunkCheckboxes[3].getState() && chunk.instrumentName.length() > 0) 
				chunkHeaderStr += MID2TXT.metaTypeStrings[4] + MID2TXT.eventStrings[5] + chunk.instrumentName + MID2TXT.chunkStrings[3];
		}
		if(MID2TXT.chunkCheckboxes[15].getState()) chunkHeaderStr += MID2TXT.chunkStrings[6] + MID2TXT.eventStrings[5]
																		+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr(eventCount) : eventCount) + MID2TXT.chunkStrings[3];
		// The chunk channel is shown only when set (> -1), reduced by 1 when chunkCheckboxes[18]
		// is set. File-wide values below are likewise skipped while they are -1.
		if(MID2TXT.chunkCheckboxes[17].getState() && chunk.channel > -1) chunkHeaderStr += MID2TXT.valueStrings[13] + MID2TXT.eventStrings[5]
																		+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr((MID2TXT.chunkCheckboxes[18].getState() ? chunk.channel - 1 : chunk.channel)) :
																		(MID2TXT.chunkCheckboxes[18].getState() ? chunk.channel - 1 : chunk.channel)) + MID2TXT.chunkStrings[3];
		if(MID2TXT.chunkCheckboxes[22].getState() && chunk.program > -1) chunkHeaderStr += MID2TXT.commandStrings[6] + MID2TXT.eventStrings[5]
																							+ MID2TXT.valueStrings[7] + MID2TXT.eventStrings[5]
																							+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr(chunk.program) : chunk.program) + MID2TXT.chunkStrings[3];
		if(MID2TXT.chunkCheckboxes[19].getState() && MID2TXT.loadedFileKeyMajMin > -1) chunkHeaderStr += MID2TXT.metaTypeStrings[13] + MID2TXT.eventStrings[5] 
																							+ Math.abs(MID2TXT.loadedFileKeyCount) + MID2TXT.valueStrings[MID2TXT.loadedFileKeyCount < 0 ? 22 : 21]+ MID2TXT.eventStrings[5] 
																							+ (MID2TXT.loadedFileKeyMajMin == 1 ?  MID2TXT.valueStrings[20] : MID2TXT.valueStrings[19]) + MID2TXT.chunkStrings[3]; 
		if(MID2TXT.chunkCheckboxes[20].getState() && MID2TXT.loadedFileTimeSigNum > -1) chunkHeaderStr += MID2TXT.metaTypeStrings[12] + MID2TXT.eventStrings[5]
																										+ MID2TXT.loadedFileTimeSigNum + "/" + MID2TXT.loadedFileTimeSigDiv + MID2TXT.chunkStrings[3];
		if(MID2TXT.chunkCheckboxes[21].getState() && MID2TXT.loadedFileBPM > -1) chunkHeaderStr += MID2TXT.metaTypeStrings[10] + MID2TXT.eventStrings[5]
																								+ MID2TXT.loadedFileBPM + MID2TXT.eventStrings[5] 
																								+ MID2TXT.valueStrings[17] + MID2TXT.chunkStrings[3];
		if(MID2TXT.chunkCheckboxes[23].getState()) chunkHeaderStr += MID2TXT.headerStrings[4] + MID2TXT.eventStrings[5] +
																(MID2TXT.eventCheckboxes[9].getState() ? hexStr(MID2TXT.loadedFileDivision) : 
																MID2TXT.loadedFileDivision) + MID2TXT.chunkStrings[3];
		if(MID2TXT.chunkCheckboxes[7].getState()) chunkHeaderStr += MID2TXT.chunkStrings[4];
		if(MID2TXT.chunkCheckboxes[8].getState()) chunkHeaderStr += "\t";
		if(MID2TXT.chunkCheckboxes[9].getState()) chunkHeaderStr += String.format("%n");
		return chunkHeaderStr;
	}
	
	/**
	 * Builds the file header from the loaded file's name, format, chunk count, division, key, time
	 * signature and tempo. Each field is controlled by headerCheckboxes and ended with
	 * headerStrings[5].
	 */
	private static final String createHeaderString(int chunkCount)
	{
		String headerStr = "";
		if(MID2TXT.headerCheckboxes[0].getState())
		{
			// The last four characters are cut off as the extension, so "song.mid" becomes "song",
			// or the full path without them when headerCheckboxes[1] is set.
			headerStr += MID2TXT.headerCheckboxes[1].getState() ? 
							MID2TXT.headerStrings[0] + MID2TXT.loadedFile.getAbsolutePath().substring(0, MID2TXT.loadedFile.getAbsolutePath().length() - 4) :
							MID2TXT.headerStrings[0] + MID2TXT.loadedFile.getName().substring(0, MID2TXT.loadedFile.getName().length() - 4);
			if(MID2TXT.headerCheckboxes[2].getState()) headerStr += ".MID";
		}
		if(MID2TXT.headerCheckboxes[3].getState()) headerStr += MID2TXT.headerStrings[1];
		if(MID2TXT.headerCheckboxes[4].getState()) headerStr += "\t";
		if(MID2TXT.headerCheckboxes[5].getState()) headerStr += String.format("%n");
		if(MID2TXT.headerCheckboxes[6].getState()) headerStr += MID2TXT.headerStrings[2] + MID2TXT.eventStrings[5]
																+ MID2TXT.loadedFileFormat + MID2TXT.headerStrings[5];
		// The chunk count is printed only when a file format is known (not -1).
		if(MID2TXT.headerCheckboxes[7].getState() && MID2TXT.loadedFileFormat > -1) headerStr += MID2TXT.headerStrings[3] + MID2TXT.eventStrings[5]
																+ chunkCount + MID2TXT.headerStrings[5];
		if(MID2TXT.headerCheckboxes[8].getState()) headerStr += MID2TXT.headerStrings[4] + MID2TXT.eventStrings[5]
																+ (MID2TXT.eventCheckboxes[9].getState() ? hexStr(MID2TXT.loadedFileDivision) :
																   MID2TXT.loadedFileDivision) + MID2TXT.headerStrings[5];
		if(MID2TXT.headerCheckboxes[15].getState() && MID2TXT.loadedFileKeyMajMin > -1) headerStr += MID2TXT.metaTypeStrings[13]
																+ MID2TXT.eventStrings[5] + Math.abs(MID2TXT.loadedFileKeyCount) 
																+ MID2TXT.valueStrings[MID2TXT.loadedFileKeyCount < 0 ? 22 : 21]+ MID2TXT.eventStrings[5] 
																+ (MID2TXT.loadedFileKeyMajMin == 1 ?  MID2TXT.valueStrings[20] 
																: MID2TXT.valueStrings[19]) + MID2TXT.headerStrings[5];
		if(MID2TXT.headerCheckboxes[16].getState() && MID2TXT.loadedFileTimeSigNum > -1) headerStr += MID2TXT.metaTypeStrings[12]
																+ MID2TXT.eventStrings[5] + MID2TXT.loadedFileTimeSigNum 
																+ "/" + MID2TXT.loadedFileTimeSigDiv + MID2TXT.headerStrings[5];
		if(MID2TXT.headerCheckboxes[17].getState() && MID2TXT.loadedFileBPM > -1) headerStr += MID2TXT.metaTypeStrings[10]
																+ MID2TXT.eventStrings[5] + MID2TXT.loadedFileBPM 
																+ MID2TXT.eventStrings[5] + MID2TXT.valueStrings[17] 
																+ MID2TXT.headerStrings[5];
		if(MID2TXT.headerCheckboxes[12].getState()) headerStr += MID2TXT.headerStrings[6];
		if(MID2TXT.headerCheckboxes[13].getState()) headerStr += "\t";
		if(MID2TXT.headerCheckboxes[14].getState()) headerStr += String.format("%n");
		return headerStr;
	}
	
	/**
	 * Copies every tag text field into fresh arrays on each call, then builds the separators from
	 * them. Because the arrays are new each time, the tab and newline suffixes below never pile up
	 * across exports.
	 */
	private static final void createTagStringArrays()
	{
		MID2TXT.commandStrings = new String[MID2TXT.commandTags.length];
		MID2TXT.metaTypeStrings = new String[MID2TXT.metaTypeTags.length];
		MID2TXT.valueStrings = new String[MID2TXT.valueTags.length];
		MID2TXT.eventStrings = new String[MID2TXT.eventTags.length];
		MID2TXT.headerStrings = new String[MID2TXT.headerTags.length];
		MID2TXT.chunkStrings = new String[MID2TXT.chunkTags.length];
		
		for(int x = 0; x < MID2TXT.commandTags.length; x++) MID2TXT.commandStrings[x] = MID2TXT.commandTags[x].getText();
		for(int x = 0; x < MID2TXT.metaTypeTags.length; x++) MID2TXT.metaTypeStrings[x] = MID2TXT.metaTypeTags[x].getText();
		for(int x = 0; x < MID2TXT.valueTags.length; x++) MID2TXT.valueStrings[x] = MID2TXT.valueTags[x].getText();
		for(int x = 0; x < MID2TXT.eventTags.length; x++) MID2TXT.eventStrings[x] = MID2TXT.eventTags[x].getText();
		for(int x = 0; x < MID2TXT.headerTags.length; x++) MID2TXT.headerStrings[x] = MID2TXT.headerTags[x].getText();
		for(int x = 0; x < MID2TXT.chunkTags.length; x++) MID2TXT.chunkStrings[x] = MID2TXT.chunkTags[x].getText();
		
		// eventStrings[5] is the field separator. Its typed text is kept only when
		// eventCheckboxes[14] is set, and then a tab and/or newline may be added.
		if(!MID2TXT.eventCheckboxes[14].getState()) MID2TXT.eventStrings[5] = "";
		if(MID2TXT.eventCheckboxes[15].getState()) MID2TXT.eventStrings[5] += "\t";
		if(MID2TXT.eventCheckboxes[16].getState()) MID2TXT.eventStrings[5] += String.format("%n");
		// The event terminator, the header-field terminator and the chunk-field terminator are
		// built in the same way, each with its own three checkboxes.
		if(!MID2TXT.eventCheckboxes[5].getState()) MID2TXT.eventStrings[2] = "";
		if(MID2TXT.eventCheckboxes[6].getState()) MID2TXT.eventStrings[2] += "\t";
		if(MID2TXT.eventCheckboxes[7].getState()) MID2TXT.eventStrings[2] += String.format("%n");
		if(!MID2TXT.headerCheckboxes[9].getState()) MID2TXT.headerStrings[5] = "";
		if(MID2TXT.headerCheckboxes[10].getState()) MID2TXT.headerStrings[5] += "\t";
		if(MID2TXT.headerCheckboxes[11].getState()) MID2TXT.headerStrings[5] += String.format("%n");
		if(!MID2TXT.chunkCheckboxes[4].getState()) MID2TXT.chunkStrings[3] = "";
		if(MID2TXT.chunkCheckboxes[5].getState()) MID2TXT.chunkStrings[3] += "\t";
		if(MID2TXT.chunkCheckboxes[6].getState()) MID2TXT.chunkStrings[3] += String.format("%n");
	}
	
	/**
	 * Result is a separator, the prefix exportTags[2], the input name without its last four
	 * characters, optional key, time signature, BPM and division parts, and the suffix
	 * exportTags[4]. For example, "song.mid" at 120 BPM with [17] set gives "song_120bpm" between
	 * prefix and suffix. It reads valueTags text directly, so it does not depend on
	 * createTagStringArrays having run.
	 */
	protected static final String makeNonSplitFilename(String fileName) //while in not split-file
	{
		String filename = "";
		filename += File.separatorChar;
		filename += MID2TXT.exportTags[2].getText();
		filename += fileName.substring(0, fileName.length() - 4);
		if(MID2TXT.exportCheckboxes[15].getState() && MID2TXT.loadedFileKeyMajMin > -1) filename += "_" + Math.abs(MID2TXT.loadedFileKeyCount) +
																											MID2TXT.valueTags[MID2TXT.loadedFileKeyCount < 0 ? 22 : 21].getText() +
																											(MID2TXT.loadedFileKeyMajMin == 1 ? "min" : "maj");
		if(MID2TXT.exportCheckboxes[16].getState() && MID2TXT.loadedFileTimeSigNum > -1) filename += "_" + MID2TXT.loadedFileTimeSigNum + "-" +
																								MID2TXT.loadedFileTimeSigDiv;
		if(MID2TXT.exportCheckboxes[17].getState() && MID2TXT.loadedFileBPM > -1) filename += "_" + MID2TXT.loadedFileBPM + "bpm";
		if(MID2TXT.exportCheckboxes[18].getState()) filename += "_" + MID2TXT.loadedFileDivision;
		filename += MID2TXT.exportTags[4].getText();
		return filename;
	}
			
	/**
	 * chunkNo -1 (the header file) leaves out both the number and the exportTags[3] separator.
	 * eventCount, ch and pgm of -1 likewise drop their parts, so the header name holds only the
	 * prefix, the optional file name and the file-wide fields.
	 */
	private static final String makeFilename(int chunkNo, String trackName, String instrumentName, int ch, int pgm, int eventCount) //while in split-file
	{
		String filename = "";
		filename += MID2TXT.exportTags[2].getText();
		if(MID2TXT.exportCheckboxes[12].getState()) 
		{
			filename += MID2TXT.loadedFile.getName().substring(0, MID2TXT.loadedFile.getName().length() - 4);
			if(chunkNo > -1) filename += MID2TXT.exportTags[3].getText();
		}
		if(chunkNo > -1) filename += chunkNo;
		if(MID2TXT.exportCheckboxes[3].getState() && eventCount > -1) filename += MID2TXT.exportTags[0].getText() + eventCount;
		if(MID2TXT.exportCheckboxes[13].getState() && trackName.length() > 0) filename += "_" + trackName;
		if(MID2TXT.exportCheckboxes[14].getState() && instrumentName.length() > 0) filename += "_" + instrumentName;
		// The channel part is "_c" plus the channel, reduced by 1 when exportCheckboxes[1] is set.
		if(MID2TXT.exportCheckboxes[0].getState() && ch > -1) filename += "_c" + (MID2TXT.exportCheckboxes[1].getState() ? ch - 1 : ch);
		if(MID2TXT.exportCheckboxes[2].getState() && pgm > -1) filename += "_p" + pgm;
		if(MID2TXT.exportCheckboxes[15].getState() && MID2TXT.loadedFileKeyMajMin > -1) filename += "_" + Math.abs(MID2TXT.loadedFileKeyCount) +
																											MID2TXT.valueStrings[MID2TXT.loadedFileKeyCount < 0 ? 22 : 21]+
																											(MID2TXT.loadedFileKeyMajMin == 1 ? "min" : "maj");
		if(MID2TXT.exportCheckboxes[16].getState() && MID2TXT.loadedFileTimeSigNum > -1) filename += "_" + MID2TXT.loadedFileTimeSigNum + "-" +
																								MID2TXT.loadedFileTimeSigDiv;
		if(MID2TXT.exportCheckboxes[17].getState() && MID2TXT.loadedFileBPM > -1) filename += "_" + MID2TXT.loadedFileBPM + "bpm";
		if(MID2TXT.exportCheckboxes[18].getState()) filename += "_" + MID2TXT.loadedFileDivision;
		filename += MID2TXT.exportTags[4].getText();
		return filename;
	}
	
	/**
	 * Builds the output subfolder name from the prefix exportTags[5], the optional file name plus
	 * exportTags[6], the chunk count, and optional key, time signature, tempo and division parts.
	 */
	private static final String makeFoldername(String keySig, String timeSig, int chunkCount)
	{
		String foldername = "";
		foldername += MID2TXT.exportTags[5].getText();
		if(MID2TXT.exportCheckboxes[20].getState()) 
		{
			foldername += MID2TXT.loadedFile.getName().substring(0, MID2TXT.loadedFile.getName().length() - 4);
			foldername += MID2TXT.exportTags[6].getText();
		}
		if(MID2TXT.exportCheckboxes[21].getState()) foldername += chunkCount;
		if(MID2TXT.exportCheckboxes[22].getState() && MID2TXT.loadedFileKeyMajMin > -1) foldername += "_" + Math.abs(MID2TXT.loadedFileKeyCount) +
																											MID2TXT.valueStrings[MID2TXT.loadedFileKeyCount < 0 ? 22 : 21]+
																											(MID2TXT.loadedFileKeyMajMin == 1 ? "min" : "maj");
		if(MID2TXT.exportCheckboxes[23].getState() && MID2TXT.loadedFileTimeSigNum > -1) foldername += "_" + MID2TXT.loadedFileTimeSigNum + "-" +
																								MID2TXT.loadedFileTimeSigDiv;
		if(MID2TXT.exportCheckboxes[24].getState() && MID2TXT.loadedFileBPM > -1) foldername += "_" + MID2TXT.loadedFileBPM + "bpm";
		if(MID2TXT.exportCheckboxes[25].getState()) foldername += "_" + MID2TXT.loadedFileDivision;
		// The trailing separator lets callers append a file name straight to the folder name.
		foldername += File.separatorChar;
		return foldername;
	}
}
