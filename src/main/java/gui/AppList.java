package gui;

import java.awt.List;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Main appliciation file selection list with multi-selection support.
public final class AppList extends List {

public static final long serialVersionUID = 0;

// Regular constructor.
// rows: amount of rows to budget.
// multi: multi-selection boolean.
public AppList(int rows, boolean multi) {

	super(rows, multi);
	
	// Add mouse listener for ('waited' or double click) list item selection.
	addMouseListener(new MouseAdapter() { public final void mousePressed(MouseEvent e) {
		
		// A double click turns on multiple mode and selects every item.
		if (e.getClickCount() == 2) {	// Double click = select all.
			
			AppList.this.setMultipleMode(true);
			
			for (int x=0; x < AppList.this.getItemCount(); x++) AppList.this.select(x);
			e.consume();
			
		} else {
			
			// Otherwise, multiple mode is on only while Shift, Ctrl or Alt is held at the press. A
			// plain click returns to single selection.
			if (e.isShiftDown() == true || e.isControlDown() == true || e.isAltDown() == true) AppList.this.setMultipleMode(true);
			else AppList.this.setMultipleMode(false);
			
		}
		
	} });
	
} // eof AppList() constructor.

} // eof GUI.AppList class.
