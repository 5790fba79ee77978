import javax.microedition.midlet.MIDlet;

/**
 * The static instance is set in the constructor, so it is available before startApp runs.
 */
public class CMidlet extends MIDlet {
    
    public static CMidlet instance;
    public static GameCanvas game;
    
    public CMidlet() {
        instance = this;
    }
    
    public void startApp() {
        // startApp runs again after every resume, so the canvas is created and started only once;
        // on a resume the loop goes on again.
        if (game == null) {
            game = new GameCanvas();
            game.startGame();
        }
        game.active = true;
    }
    
    public void pauseApp() {
        game.active = false;
        notifyPaused();
    }
    
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
    
}
