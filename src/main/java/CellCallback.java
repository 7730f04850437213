/**
 * CellCallback: interface para receber notificacoes de mudanca de celula.
 */
public interface CellCallback {

    /**
     * Chamado quando a celula muda.
     *
     * @param source a barra que disparou o evento
     * @param cell   indice da celula
     * @param lower  limite inferior
     * @param upper  limite superior
     */
    void onRangeChanged(RangeScrollBar source, int cell, double lower, double upper);
}
