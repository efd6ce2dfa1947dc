/*
 * Builds AWT widgets in the program's shared style: bold 12-point title labels, light gray buttons
 * with dark text in three sizes, a dark text field, and checkboxes that take no keyboard focus.
 * Each factory returns a new component with its action command or name already set, so the caller
 * only has to add it and attach a listener.
 */
package core;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;

final class LibGUIC
{
    protected static final Label createTitleLabel(String text)
    {
        Label newLabel = new Label(text);
        newLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        return newLabel;
    }



    protected static final TextField createTextField(String text)
    {
        TextField newTextField = new TextField(text);
        newTextField.setColumns(12);
        // Dark #333333 background with light #eeeeee text, 12 columns wide.
        newTextField.setBackground(Color.decode("#333333"));
        newTextField.setForeground(Color.decode("#eeeeee"));
        return newTextField;
    }



    /**
     * The three button kinds differ only in font (bold 12, plain 10, plain 8) and the small one's
     * preset size; the command string is what ActionController matches on.
     */
    protected static final Button createBigButton(String text, String command)
    {
        Button newButton = new Button(text);
        newButton.setActionCommand(command);
        newButton.setBackground(Color.decode("#dddddd"));
        newButton.setForeground(Color.decode("#333333"));
        newButton.setFont(new Font("SansSerif", Font.BOLD, 12));
        return newButton;
    }



    protected static final Button createButton(String text, String command)
    {
        Button newButton = new Button(text);
        newButton.setActionCommand(command);
        newButton.setBackground(Color.decode("#dddddd"));
        newButton.setForeground(Color.decode("#333333"));
        newButton.setFont(new Font("SansSerif", Font.PLAIN, 10));
        return newButton;
    }



    protected static final Button createSmallButton(String text, String command)
    {
        Button newButton = new Button(text);
        newButton.setActionCommand(command);
        newButton.setBackground(Color.decode("#dddddd"));
        newButton.setForeground(Color.decode("#333333"));
        newButton.setFont(new Font("SansSerif", Font.PLAIN, 8));
        // A parent's layout manager may override this preset 100x12 size.
        newButton.setSize(100, 12);
        return newButton;
    }



    protected static final Checkbox createCheckbox()
    {
        // A single space as the label, so the box shows no text.
        Checkbox newCheckbox = new Checkbox(" ");
        newCheckbox.setFocusable(false);
        return newCheckbox;
    }



    protected static final Checkbox createCheckbox(String label)
    {
        Checkbox newCheckbox = new Checkbox(label);
        newCheckbox.setFocusable(false);
        return newCheckbox;
    }



    protected static final Checkbox createCheckbox(String label, String name)
    {
        Checkbox newCheckbox = new Checkbox(label);
        // The name is not displayed; it is stored on the component and can be read back with
        // getName.
        newCheckbox.setName(name);
        newCheckbox.setFocusable(false);
        return newCheckbox;
    }



}
