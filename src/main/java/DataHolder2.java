/**
 * Holds one Document2 given at construction and hands it back through getData.
 */
public class DataHolder2 {
  Document2 data;

  public DataHolder2(Document2 data) {
    this.data = data;
  }
  public Document2 getData() {
    return this.data;
  }

  @Override
  public String toString() {
    return "";
  }
}
