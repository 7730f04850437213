import java.util.ArrayList;

/**
 * A processing pipeline over sample sets: process hands the set through each stage in turn.
 */
public class Document3
{
  protected final Mode mode;
  protected final ArrayList<Document3> stages = new ArrayList<>();

  public Document3(Mode mode)
  {
    this.mode = mode;
  }

  public void addStage(Document3 stage)
  {
    stages.add(stage);
  }

  /** The selected stage (-1: none). */
  protected int selected = -1;

  public void reset() { selected = -1; }

  public void select(int i) { selected = i; }

  public SampleSet process(SampleSet set)
  {
    // Each stage receives the previous stage's result, and nested stages run their own stages.
    // With no stages the set is returned unchanged.
    for (Document3 s : stages)
      set = s.process(set);
    return set;
  }
}

/** The export pipeline's stages; what each did is not known, so each passes the set on unchanged. */
class PreStage extends Document3
{
  PreStage() { super(Mode.Interactive); }
}

class MainStage extends Document3
{
  MainStage() { super(Mode.Interactive); }
}

class PostStage extends Document3
{
  PostStage() { super(Mode.Interactive); }
}
