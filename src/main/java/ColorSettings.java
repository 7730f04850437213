/** The colour settings a ColorEntry refers to. */
public class ColorSettings
{
}
