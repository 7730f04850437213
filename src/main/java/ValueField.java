/*
 * Holds a title, a text value, a text field and the ButtonOwner it belongs to, all set by the
 * constructor.
 */
import javax.swing.JTextField;

public class ValueField {

    //{{{ Variables
    public String title;
    public JTextField textField;
    public String text;

    final ButtonOwner owner;

    //}}}

    //{{{ Constructor
    public ValueField(ButtonOwner owner, String title, JTextField textField, String text) {

        this.owner = owner;
        this.title = title;
        this.text = text;

        if (Guard.state == 0) {
            // text must be non-null whenever Guard.state is zero, since isEmpty is called on it.
            if (this.text.isEmpty()) this.text = "";
        }

        this.textField = textField;
    }
    //}}}
}

// EOF
