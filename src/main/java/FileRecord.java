import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * A stored job: its name, state, progress and times. It takes the job's progress reports.
 */
public class FileRecord implements ProgressListener, Serializable
{
  public static boolean flag;

  protected String name = "";
  protected TaskState state = TaskState.Waiting;
  protected String statusDetail = "";
  protected Exception error;
  protected double percentComplete;
  protected Date createdDate = new Date();
  /**
   * Time 0 marks a stamp not yet taken; setState replaces the start or the end, and every change
   * replaces the last update.
   */
  protected Date startDate = new Date(0);
  protected Date endDate = new Date(0);
  protected Date lastUpdateDate = new Date(0);
  protected transient String key;

  public FileRecord()
  {
  }

  public FileRecord(String name)
  {
    this.name = name;
  }

  public String getName() { return name; }

  public TaskState getState() { return state; }

  public String getStatusDetail() { return statusDetail; }

  public Exception getError() { return error; }

  public double getPercentComplete() { return percentComplete; }

  public Date getCreatedDate() { return createdDate; }

  public Date getStartDate() { return startDate; }

  public Date getEndDate() { return endDate; }

  public Date getLastUpdateDate() { return lastUpdateDate; }

  @Override
  public void setProgress(double percent)
  {
    percentComplete = percent;
    changed();
  }

  @Override
  public void setMessage(String text)
  {
    statusDetail = text;
    changed();
  }

  /** Working stamps the start, any other state the end (with the error of a failure). */
  public void setState(TaskState state, Exception error)
  {
    this.state = state;
    this.error = error;
    // Each Working call stamps a new start; every other state, Waiting included, stamps the end.
    if (state == TaskState.Working)
      startDate = new Date();
    else
      endDate = new Date();
    changed();
  }

  protected void changed()
  {
    lastUpdateDate = new Date();
    if (key != null)
      FileStore.getInstance().put(key, this);
  }

  /** Writes the record to the file path and lists it in the store under the file's folder. */
  public static void save(String path, FileRecord record) throws Exception
  {
    // The file is written before the store lists the record, so a failed write throws and leaves
    // the store unchanged.
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path)))
    {
      out.writeObject(record);
    }
    FileStore.getInstance().put(new java.io.File(path).getParent(), record);
  }
}
