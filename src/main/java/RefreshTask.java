import java.util.TimerTask;

/** Timer task that triggers a refresh of its target */
class RefreshTask extends TimerTask
 {
  final TaskService target;
  
  RefreshTask(TaskService target)
   {super();
    this.target=target;
    }
   
  public void run()
   {target.refresh();
   }    
 }
