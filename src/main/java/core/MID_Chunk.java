package core;

import java.util.Vector;

// MID file chunk object.
final class MID_Chunk {
	
	public final byte[] data;				// MID file chunk data bytes;
	public final Vector<MID_Event> events;	// Parsed MID file events.
	
	public String chunkName = "";	// Display name string.
	public String trackName = "";	// Track name string.
	public String instrumentName = "";	// Instrument name string.
	public int channel = -1;		// Channel number.
	public int program = -1;		// Program number.
	
	// Constructor for a MID file chunk.
	// data: MID file chunk data bytes.
	// NOTE: will assign uninitialized (empty/null) instance of this class if chunk is not recognisable (by signature).
	public MID_Chunk(byte[] data) {
		
		this.data = data;
				
		// Needs at least four bytes. "MTrk" is the only signature recognised; anything else leaves
		// events null and chunkName empty.
		if (this.data[0] == 0x4D && this.data[1] == 0x54 && this.data[2] == 0x72 && this.data[3] == 0x6B) {
			// Proper MID file chunk signature found.

			this.events = parseMTrkChunk(this.data);
			
			// Only the first track name (meta 0x03) and the first instrument name (meta 0x04) are
			// used.
			for (MID_Event x : this.events) if (x.metaType == 0x03) {this.trackName = x.data == null ? "" : LibTXT.bAToStr(x.data); break;}
			
			for (MID_Event x : this.events) if (x.metaType == 0x04) {this.instrumentName = x.data == null ? "" : LibTXT.bAToStr(x.data); break;}

			// The number is how many entries MID2TXT.chunks held when this chunk was built.
			this.chunkName = ""+MID2TXT.chunks.size();
			
			// Only the chunk built while exactly one entry is stored is the master, and only it
			// sets tempo, time signature and key signature.
			if (MID2TXT.chunks.size() == 1) {
				
				this.chunkName += " [Master]";
				
				for (MID_Event x : this.events) if (x.metaType == 0x51) {
					
					// Tempo is three big-endian bytes of microseconds per quarter note. For
					// example, 0x07 0xA1 0x20 = 500000 gives 60000000/500000 = 120 BPM. Integer
					// division truncates, and a zero tempo throws ArithmeticException.
					MID2TXT.loadedFileBPM = (60 * 1000000) / ((LibTXT.uBV(x.data[0]) * 0x10000) + (LibTXT.uBV(x.data[1]) * 0x100) + LibTXT.uBV(x.data[2]));
					
					break;
					
				} // METATYPE::TEMPO eof.

				for (MID_Event x : this.events) if (x.metaType == 0x58) {
					
					MID2TXT.loadedFileTimeSigNum = x.data[0];
					// The denominator is stored as a power of two, e.g. 3 gives 8.
					MID2TXT.loadedFileTimeSigDiv = (int) Math.round(Math.pow(2, x.data[1]));
					
					break;
					
				} // METATYPE::TIMESIGN eof.
				
				for (MID_Event x : this.events) if (x.metaType == 0x59) {
					
					// The count byte is signed (negative for flats). The second byte is 0 for
					// major and 1 for minor.
					MID2TXT.loadedFileKeyCount = x.data[0];
					MID2TXT.loadedFileKeyMajMin = x.data[1];
					
					break;
					
				} // METATYPE::KEYSIGN eof.
				
			} else { // Other chunks can contain other info.

				for (MID_Event x : this.events) if (LibTXT.uBV(x.status)/0x10 == 0xc) {
					
					this.program = LibTXT.uBV(x.data[0]);
					
					break;
					
				} // PROGRAMCHANGE event eof.

				// High nibbles 0x8 to 0xE are channel messages. Channel stays -1 if there are none
				// and becomes -2 at the first event on a different channel.
				for (MID_Event x : this.events) if (LibTXT.uBV(x.status)/0x10 > 0x7 && LibTXT.uBV(x.status)/0x10 < 0xf)
				{
					if (this.channel == -1) {
						
						// Low nibble plus one gives channels 1 to 16, e.g. status 0x93 gives 4.
						this.channel = LibTXT.uBV(x.status)-LibTXT.uBV(x.status)/0x10*0x10+1;
					
					} else {
						
						if (this.channel != LibTXT.uBV(x.status)-LibTXT.uBV(x.status)/0x10*0x10+1) {this.channel = -2; break;}
						
					}
				
				} // MIDIEVENT event eof(s).
				
				if (this.trackName != "") this.chunkName += " ["+this.trackName;
				
				if (this.instrumentName != "") this.chunkName += "/"+this.instrumentName+"]";
				else if (this.trackName != "") this.chunkName += "]";
				
			}
			
			// Example result: "2 [Bass/Piano] (120) c3 p33".
			this.chunkName += " ("+this.events.size()+")";
			
			// A mixed (-2) or absent (-1) channel is left out, as is an absent program.
			if (this.channel > -1) this.chunkName += " c"+this.channel;
			
			if (this.program > -1) this.chunkName += " p"+this.program;
			
		} else {
			
			this.events = null;
			this.chunkName = "";

		}
		
	} // eof constructor.
	
	// Parse MTrk MID file event data.
	// Returns populated vector of MIDEVENT instances.
	private static final Vector<MID_Event> parseMTrkChunk(byte[] chunk) {
		
		Vector<MID_Event> events = new Vector<MID_Event>();
		
		// Event variables.
		byte status, type;
		byte[] data;

		int delta = 0, dataLength=0, previousDataLength=0;
		data=null; status=0; type=0; byte previousStatus=0;

		// The four length bytes after "MTrk" are never read. Parsing runs to the end of the array,
		// so truncated data throws ArrayIndexOutOfBoundsException.
		int pByte = 8;	// Pointer for byte/event parsing. Event data starts after the 8-byte MTrk chunk header.
		
		while (pByte < chunk.length) {	// Each event starts with its delta time, stored as a variable-length quantity.
			// Example: delta bytes 0x81 0x48 give 1*0x80 + 0x48 = 200.
			data=null; type=0; delta=0;

			// Variable-length quantity: each byte with the highest bit set (128+) holds 7 bits of the number and is followed by more bytes;
			// the first byte without the highest bit set (<128) is the last byte forming the number.
			// Each stored 7-bit segment is shifted to the left by 7 bits (multiplied by 0x80) before the next segment is added.
			while (chunk[pByte] < 0) delta = (delta + (LibTXT.uBV(chunk[pByte++]) - 0x80)) * 0x80;
			
			// Add the last (lowest) segment.
			delta += chunk[pByte++];

			// New status byte (highest bit set); otherwise running status applies.
			if (chunk[pByte] < 0) {
				
				// Saved so that meta and sys-ex events can restore the running status afterwards.
				previousStatus = status;
				
				status = chunk[pByte++];

				switch (LibTXT.uBV(status)) {

				case 0xFF:				// META
					type = chunk[pByte++];		// Extract meta - type byte.
					previousDataLength = dataLength;

					// Read the data length the same way (followed by the actual data).
					dataLength=0;
					while (chunk[pByte] < 0) dataLength = (dataLength + (LibTXT.uBV(chunk[pByte++]) - 0x80)) * 0x80;
					dataLength += chunk[pByte++];
					
					// A zero-length meta event keeps data null.
					if (dataLength > 0) data = new byte[dataLength];

					while (dataLength > 0) {

						data[data.length-dataLength] = chunk[pByte++];

						dataLength--;

					}
					
					events.add(new MID_Event(delta, status, data, type));

					status = previousStatus;		// Meta events do not change the running status.
					// Restored so that running-status events after a meta event read the previous
					// operand count.
					dataLength = previousDataLength;
					
					continue;
					
				case 0xF0:				// SYS-EX (start)
				case 0xF7:				// SYS-EX (continue or end)
					previousDataLength = dataLength;

					// Read the data length the same way (followed by the actual data).
					dataLength=0;
					while (chunk[pByte] < 0) dataLength = (dataLength + (LibTXT.uBV(chunk[pByte++]) - 0x80)) * 0x80;
					dataLength += chunk[pByte++];
					
					if (dataLength > 0) data = new byte[dataLength];

					while (dataLength > 0) {

						data[data.length-dataLength] = chunk[pByte++];

						dataLength--;

					}
					
					events.add(new MID_Event(delta, status, data, (byte) -1));

					status = previousStatus;		// Sys-ex events do not change the running status.
					dataLength = previousDataLength;
					
					continue;

				default:
				
					switch (LibTXT.uBV(status)/0x10) {

					case 0x8:				// NOTE-OFF
					case 0x9:				//  NOTE-ON
					case 0xa:				//  AFT.TCH
					case 0xb:				// C.CHNGE
					case 0xe:				// PITCHBD
						data = new byte[2]; data[0] = chunk[pByte++]; data[1] = chunk[pByte++];
						
						events.add(new MID_Event(delta, status, data, (byte) -1));

						// dataLength records the operand count that running status reuses.
						dataLength = 2; continue;

					case 0xc:				// PROGCHG
					case 0xd:				// C.PRESS
						data = new byte[1]; data[0] = chunk[pByte++];

						events.add(new MID_Event(delta, status, data, (byte) -1));

						dataLength = 1; continue;

					// Other system status bytes add no event and consume only the status byte.
					default: continue;
					
					} // switch switch midi-event.

				} // switch switch special.

			} // if new status eof.

			// A data byte in status position repeats the last channel status. With dataLength 0
			// nothing is read here, and the byte is parsed as the next delta.
			if (dataLength == 2) {	// Running status: reuse the previous event's status and data length.
				
				data = new byte[2]; data[0] = chunk[pByte++]; data[1] = chunk[pByte++];
				
				events.add(new MID_Event(delta, status, data, (byte) -1));

			} else if (dataLength == 1) {
				
				data = new byte[1]; data[0] = chunk[pByte++]; events.add(new MID_Event(delta, status, data, (byte) -1));
				
			}

		}
		
		return events;
		
	} // eof parseMTrkChunk().
	
} // eof MID_Chunk.
