/**
 * Runs one SearchWorker's execute on its own thread once started. Any Exception is reported to
 * ErrorLog rather than ending the thread as an uncaught error. It also holds the RouteOptimizer2
 * that created it, though run does not use it.
 */
public class WorkerThread2 extends Thread {

	/* =======================================================================
	 * Fields
	 * ======================================================================= */

	/** Parent object */
	final RouteOptimizer2 host;

	/** Processing task */
	protected SearchWorker task;



	/* =======================================================================
	 * Public interface
	 * ======================================================================= */

	/** Constructor */
	public WorkerThread2(
		RouteOptimizer2 parentForm,
		SearchWorker taskHandler
	){
		super();
		this.host = parentForm;
		this.task = taskHandler;
	}



	/* =======================================================================
	 * Implementation
	 * ======================================================================= */

	@Override
	public void run() {
		try{
			task.execute();
		} catch(Exception ex){ ErrorLog.report(ex); }
	}

}
