/*
 * The MIDlet entry point builds the shared display, commands, splash canvas, option lists and
 * high-score store. startApp then runs the splash canvas's loader thread, which creates gameScreen
 * and instructionsCanvas. commandAction routes choices by comparing command and displayable
 * identities. The main list starts a game, toggles sound or opens the instructions; the in-game
 * list starts a new game, toggles sound or goes back to the splash. Other classes reach screens
 * and sizes through its public fields.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MainMidlet extends MIDlet implements CommandListener {

    public Display display = null;
    private Command exitCommand = null;
    private Command newCommand = null;
    private Command aboutCommand = null;
    private Command cancelCommand = null;
    private Command selectCommand = null;
    public GameScreen gameScreen = null;
    public InstructionsCanvas instructionsCanvas = null;
    public List mainOptionsList = null;
    public List gameOptionsList = null;
    public SplashCanvas splashCanvas = null;
    public Image logoImage;
    public static HighScore highScore;
    /**
     * Field initializers run before the constructor body, so SplashCanvas, built during
     * construction, already halves 128 by 128.
     */
    public int screenWidth = 128;
    public int screenHeight = 128;


    /** Creates a new instance of MainMidlet */
    public MainMidlet()
    {


        display = Display.getDisplay(this);

        exitCommand = new Command("Exit",Command.EXIT,2);
        newCommand = new Command("New",Command.OK,2);
        aboutCommand = new Command("About",Command.OK,2);
        // Cancel is added to both option lists, and in commandAction it returns to the screen that
        // list belongs to.
        cancelCommand = new Command("Cancel",Command.CANCEL,1);
        selectCommand = new Command("Select",Command.OK,1);

        splashCanvas = new SplashCanvas(this);

        //Load company logo image
        try {
            // A missing logo leaves logoImage null; SplashCanvas checks for null before drawing it
            // and clears the field once the menu paints.
            logoImage = Image.createImage("/CompanyLogo.png");
        } catch (IOException ex) {
            System.out.println("logo image not found\n" + ex);
        }

        // An IMPLICIT list fires List.SELECT_COMMAND when an item is chosen, and the item order
        // must match the indexes that commandAction tests.
        mainOptionsList = new List("Options:", List.IMPLICIT,
            new String[] {"Enter","Sound On/Off","Instructions"} ,null);
        mainOptionsList.addCommand(cancelCommand);
        mainOptionsList.setCommandListener(this);

        gameOptionsList = new List("Options:", List.IMPLICIT,
            new String[] {"New","Sound On/Off","Back"} ,null);
        gameOptionsList.addCommand(cancelCommand);
        gameOptionsList.setCommandListener(this);

        // Static, so other classes reach the score store without a MIDlet reference; its
        // constructor already reads the stored best score.
        highScore = new HighScore();

    }

    public void startApp() throws MIDletStateChangeException
    {
        // SplashCanvas.run creates gameScreen and instructionsCanvas, so those fields stay null
        // until this thread has done that work.
        splashCanvas.thread = new Thread(splashCanvas);
        splashCanvas.thread.start();
        display.setCurrent(splashCanvas);
    }

    public void pauseApp()
    {

    }

    public void destroyApp(boolean unconditional)
    {
        try {
            // Catching every exception also covers gameScreen still being null when the MIDlet
            // ends during loading.
            gameScreen.timer.cancel();
        } catch(Exception ex) {
        }
        System.gc();
    }



    public void commandAction(Command c, Displayable d) {
        if (c==exitCommand) {
            this.destroyApp(false);
            this.notifyDestroyed();
        } else if (c==newCommand) {
            gameScreen.newGame();
        } else if (c==cancelCommand) {
            // Cancel returns to the splash from the main list and to the game from the in-game
            // list.
            if (d==mainOptionsList) {
                display.setCurrent(splashCanvas);
            } else if ( d==gameOptionsList) {
                display.setCurrent(gameScreen);
            }
        } else if (c==selectCommand) {
            // selectCommand and List.SELECT_COMMAND run the same choices below, so a change to one
            // branch must be copied to the other.
            if (d==mainOptionsList) {
                if (mainOptionsList.getSelectedIndex() == 0) {
                    gameScreen.newGame();
                    display.setCurrent(gameScreen);
                } else if (mainOptionsList.getSelectedIndex() == 1) {
                    try {
                        // Toggles sound. SoundPlayer.play plays only while soundOn is true, so
                        // clearing it stops new playback. Stopping music track 0 takes effect at
                        // once.
                        if (GameScreen.soundPlayer.soundOn) {
                            GameScreen.soundPlayer.stop(0, 0);
                            GameScreen.soundPlayer.soundOn = false;
                        } else {
                            GameScreen.soundPlayer.soundOn = true;
                        }
                    } catch (Exception ex) {

                    }
                    display.setCurrent(splashCanvas);
                } else if (mainOptionsList.getSelectedIndex() == 2) {
                    // setState resets the scroll to the top, and loadLines fills the text before
                    // the canvas is shown, because its paint reads lines.
                    instructionsCanvas.setState(InstructionsCanvas.STATE_INSTRUCTIONS);
                    instructionsCanvas.loadLines();
                    instructionsCanvas.repaint();
                    display.setCurrent(instructionsCanvas);
                }
            } else if ( d==gameOptionsList) {
                if (gameOptionsList.getSelectedIndex() == 0) {
                    gameScreen.newGame();
                    display.setCurrent(gameScreen);
                } else if (gameOptionsList.getSelectedIndex() == 1) {
                    try {
                        if (GameScreen.soundPlayer.soundOn) {
                            GameScreen.soundPlayer.stop(0, 0);
                            GameScreen.soundPlayer.soundOn = false;
                        } else {
                            GameScreen.soundPlayer.soundOn = true;
                        }
                    } catch (Exception ex) {

                    }
                    // Toggling sound from the in-game list returns to the game, while the main
                    // list's toggle returns to the splash.
                    display.setCurrent(gameScreen);
                } else if (gameOptionsList.getSelectedIndex() == 2) {
                    display.setCurrent(splashCanvas);    
                }
            }
        } else if (c == List.SELECT_COMMAND) {
            // For example, choosing index 2, Instructions, in the main list runs the same steps as
            // the Select branch above.
            if (d==mainOptionsList) {
                if (mainOptionsList.getSelectedIndex() == 0) {
                    gameScreen.newGame();
                    display.setCurrent(gameScreen);
                } else if (mainOptionsList.getSelectedIndex() == 1) {
                    try {
                        if (GameScreen.soundPlayer.soundOn) {
                            GameScreen.soundPlayer.stop(0, 0);
                            GameScreen.soundPlayer.soundOn = false;
                        } else {
                            GameScreen.soundPlayer.soundOn = true;
                        }
                    } catch (Exception ex) {

                    }
                    display.setCurrent(splashCanvas);
                } else if (mainOptionsList.getSelectedIndex() == 2) {
                    instructionsCanvas.setState(InstructionsCanvas.STATE_INSTRUCTIONS);
                    instructionsCanvas.loadLines();
                    instructionsCanvas.repaint();
                    display.setCurrent(instructionsCanvas);
                }
            } else if ( d==gameOptionsList) {
                if (gameOptionsList.getSelectedIndex() == 0) {
                    gameScreen.newGame();
                    display.setCurrent(gameScreen);
                } else if (gameOptionsList.getSelectedIndex() == 1) {
                    try {
                        if (GameScreen.soundPlayer.soundOn) {
                            GameScreen.soundPlayer.stop(0, 0);
                            GameScreen.soundPlayer.soundOn = false;
                        } else {
                            GameScreen.soundPlayer.soundOn = true;
                        }
                    } catch (Exception ex) {

                    }
                    display.setCurrent(gameScreen);
                } else if (gameOptionsList.getSelectedIndex() == 2) {
                    display.setCurrent(splashCanvas);
                }
            }
        }
    }
}
