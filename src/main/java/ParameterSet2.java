/**
 * Armazena title/label/note de um GeneralTab.
 */
public class ParameterSet2 {

    // -----------------------------------------------------------------------
    // Campos de instancia
    // -----------------------------------------------------------------------

    public String title;

    public String label;

    public String note;

    /** Referencia ao GeneralTab proprietario. */
    final GeneralTab owner;

    // -----------------------------------------------------------------------
    // Construtor
    // -----------------------------------------------------------------------

    /**
     * @param owner o GeneralTab proprietario
     */
    protected ParameterSet2(GeneralTab owner) {
        this.owner = owner;
        this.title = "";
        this.label = "";
        this.note  = "";
    }
}
