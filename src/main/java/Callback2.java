/**
 * Told when a job of the FileStore changes.
 */
public interface Callback2
{
  /**
   * Passes the job's record before and after the change, under its key.
   */
  void onTaskChanged(String key, FileRecord oldRecord, FileRecord record);
}
