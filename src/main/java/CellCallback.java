/**
 * CellCallback: interface para receber notificacoes de mudanca de intervalo.
 */
public interface CellCallback {

    /**
     * Chamado quando o intervalo muda.
     *
     * @param source a barra que disparou o evento
     * @param orientation orientacao da barra
     * @param lower  limite inferior
     * @param upper  limite superior
     */
    void onRangeChanged(RangeScrollBar source, int orientation, double lower, double upper);
}
