package gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Application data chunk preview dialog.
public final class PreviewDialog extends Dialog implements ActionListener {

	public static final long serialVersionUID = 0;

	/**
	 * Both components are static and shared by every PreviewDialog. Each construction adds one
	 * more action listener to close.
	 */
	public static final TextArea previewArea = new TextArea("", 32, 70);		// Actual textarea for chunk data preview content.
	private static final Button close = new Button("CLOSE");					// Close dialog button.
	
	private static final Font dialogFont = new Font("Monospaced", Font.PLAIN, 12);

	public PreviewDialog(Frame owner) {	// Regular constructor.
		
		// The dialog is modal. The same placeholder title is restored whenever it is closed.
		super(owner, "- Chunk ?? -", true);	// Initially not visible.

		this.setForeground(Color.decode("#111111"));
		this.setBackground(Color.decode("#eeeeee"));
		this.setFont(dialogFont);
		
		// Window closing listener (clears and hides the dialog).
		this.addWindowListener(new WindowAdapter() {
			public final void windowClosing(WindowEvent e) {
		
				// Closing by the window and closing by the button both reset title and text, so
				// the next showing starts blank. gc() is only a request.
				PreviewDialog.this.setTitle("- Chunk ?? -");
				PreviewDialog.previewArea.setText("");
				
				Runtime.getRuntime().gc();
				
				PreviewDialog.this.setVisible(false);
				
		} });
		
		this.setLayout(new BorderLayout());

		// Close button for hiding the dialog.
		PreviewDialog.close.addActionListener(this);
		
		// Add the textarea for the MID preview content and the close button.
		this.add(PreviewDialog.previewArea, BorderLayout.CENTER);
		
		PreviewDialog.close.setBackground(Color.decode("#dddddd"));
		PreviewDialog.close.setForeground(Color.decode("#333333"));
		
		this.add(PreviewDialog.close, BorderLayout.SOUTH);

		// Sizes the dialog to the 32-row, 70-column text area plus the button.
		this.pack();

	} // eof constructor.
	
	// Button(s) listener inside preview dialog.
	public final void actionPerformed(ActionEvent e) {
		
		// Same reset as the window-closing path. Keep the two in step.
		PreviewDialog.this.setTitle("- Chunk ?? -");
		PreviewDialog.previewArea.setText("");
		
		
		Runtime.getRuntime().gc();

		PreviewDialog.this.setVisible(false);
						
	} // eof actionPerformed().
	
} // eof GUI.PreviewDialog class.
