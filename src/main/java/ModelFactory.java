/** Holds the program's layered model; its layers are the list that views show. */
public class ModelFactory
{
  /**
   * The one shared instance. ModelState builds its LayerModel on this instance's model.
   */
  protected static final ModelFactory instance = new ModelFactory();
  protected final AppFlags3 model = new AppFlags3();

  public static ModelFactory getInstance() { return instance; }

  public AppFlags3 getListModel() { return model; }
}
