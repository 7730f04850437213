/** The display settings of a viewer (ViewHolder, ViewPanel). */
public class Settings
{
}
