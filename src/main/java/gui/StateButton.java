package gui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;

// Generic two-state button.
public final class StateButton extends Button {

	public static final long serialVersionUID = 0;

	// Regular constructor.
	// text: String button name.
	// command: String button command.
	public StateButton(String text, String command) {

		super(text);
		
		this.setActionCommand(command);
		
		this.setBackground(Color.decode("#dddddd"));
		this.setForeground(Color.decode("#000000"));
		this.setFont(new Font("SansSerif", Font.PLAIN, 11));
		
	}
	
	// Toggle the button's coloring state.
	// state: boolean indicating if button is checked (true) or not (false).
	public final void setState(boolean state) {
		
		// Only the background differs between states: #bbbbbb when checked, #dddddd when
		// unchecked, matching the constructor's default. The foreground stays black.
		if (state == true) {
						
			this.setBackground(Color.decode("#bbbbbb"));
			this.setForeground(Color.decode("#000000"));
			
		} else {
			
			this.setBackground(Color.decode("#dddddd"));
			this.setForeground(Color.decode("#000000"));
			
		}
		
	} // eof setState() method.
	
} // eof GUI.STATEBUTTON class.
