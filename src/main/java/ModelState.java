import java.awt.Component;

import javax.swing.JOptionPane;

/** The layered model's state (the model of ModelFactory), edited in a ModelEditPanel. */
public class ModelState
{
  protected static final ModelState instance = new ModelState();
  /**
   * Wraps the shared list model, so an edit made here changes what every view of ModelFactory
   * shows.
   */
  protected final LayerModel model = new LayerModel(ModelFactory.getInstance().getListModel());

  /** True when the last edit was accepted. */
  public boolean changed;

  public static ModelState getInstance() { return instance; }

  /** Shows the edit; when it is accepted, applies it and recalculates the layered model. */
  public void edit(Component parent) throws Exception
  {
    ModelEditPanel panel = new ModelEditPanel(model);
    // changed is set on every dialog, so it is false again after a cancel.
    changed = JOptionPane.showConfirmDialog(parent, panel, "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
    if (changed)
    {
      // The panel's values go into the model before the model is recalculated.
      panel.apply();
      model.calculate();
    }
  }
}
