import java.util.ArrayList;

/**
 * A document: its items (lines of text) in order.
 */
public class Document extends ArrayList<String>
{
}
