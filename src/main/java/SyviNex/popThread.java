package SyviNex;

public class popThread extends Thread {

    /**
     * Volatile so the loop in run sees another thread's write.
     */
    volatile boolean allDone =false;

    @Override
    public void run(){
         popup p = new popup();
         p.setVisible(true);
    // keep the popup open until another thread sets allDone
    while(!allDone){
    }
    p.dispose();
    }
}
