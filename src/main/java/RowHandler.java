public interface RowHandler {

    /**
     * Handle the row event.
     * @param rowEvent The row event.
     */
    void handle(RowEvent rowEvent);

}
