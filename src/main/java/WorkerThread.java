/**
 * Runs one Task2 on its own thread once started; an Exception from execute is caught and logged,
 * while Errors still end the thread. The owning Scheduler is kept in a final field.
 */
public class WorkerThread extends Thread {

    //{{{ Variables
    protected Task2 task;
    final Scheduler owner;
    //}}}

    //{{{ Constructor
    public WorkerThread(Scheduler owner, Task2 task) {
        this.owner = owner;
        this.task = task;
    }
    //}}}

    //{{{ run
    //##########################################################################
    @Override
    public void run() {
        try {

            task.execute();

        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }
    //##########################################################################
    //}}}

}

// EOF
