package core;

// MID chunk event object.
final class MID_Event {

	// Member variables.
	public final int delta;		// Delta time (ticks).
	public final byte status;	// Status byte.
	/**
	 * This is -1 for every non-meta event. data is null when a meta or sys-ex event has no bytes.
	 */
	public final byte metaType;	// Meta type byte.
	public final byte[] data;	// Any data belonging to the event.
	
	public MID_Event(int delta, byte status, byte[] data, byte metaType) {this.delta = delta; this.status = status; this.data = data; this.metaType = metaType;}
	
} // eof MIDEVENT class.
