/**
 * Thread that calls process once on the Chunk it was given, logging any Exception instead of
 * letting it escape run.
 */
public class TaskThread2 extends Thread{
     protected Chunk task;

     final TaskDispatcher owner;

     public TaskThread2(TaskDispatcher owner, Chunk task){
        this.owner=owner;
        this.task=task;
     }

     @Override
     public void run(){
           try{
                 task.process();
            }catch(Exception e){
                  ErrorLog.log(e);
            }
     }
}
