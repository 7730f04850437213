// Worker thread
public class WorkerThread3 extends Thread {
	protected Task3 task;

	final TaskHost owner;

	public WorkerThread3(TaskHost host, Task3 task) {
		owner = host;
		this.task = task;
	}

	@Override
	public void run() {
		try {
			// Exceptions from the task are logged, so the thread ends normally instead of failing
			// with them.
			task.execute();
		} catch (Exception e) {
			ErrorLog.log(e);
		}
	}
}
