/** The owner of an OptionsPanel2 (a picker that MainMenu opens). */
public class PickerState
{
}
