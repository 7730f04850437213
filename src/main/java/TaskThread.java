public class TaskThread extends Thread
{
	/**
	 * Variables.
	 */
	protected Task	task;
	final ThreadOwner	owner;

	/**
	 * Constructor.
	 * 
	 * @param owner
	 *            The owner of this thread.
	 * @param task
	 *            The task to execute.
	 */

	public TaskThread (ThreadOwner owner, Task task)
	{

		super ();
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void run ()
	{
		try
		{
			task.execute ();
		}
		catch (Exception e)
		{
			ErrorLog.report (e);
		}
	}
}
