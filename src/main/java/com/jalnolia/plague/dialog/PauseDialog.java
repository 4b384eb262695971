/*
 * In-game pause menu with resume, retry and menu buttons. The buttons are created in the
 * constructor but only added to the dialog by bindActors, which skips them while resume is still
 * null. Every close removes the dialog, plays a beep, calls listener.resume(), closes the feature
 * view, restarts the screen's music and resumes the game. Because close and the buttons use
 * listener with no null check, setListener must be called before any of them run.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.screen.BaseScreen;
import com.jalnolia.plague.screen.GameUIStage;

public class PauseDialog extends BaseDialog
{

    BaseActor menu;
    BaseActor resume;
    BaseActor retry;
    BaseScreen screen;
    GameUIStage.EndDialogListener listener;

    public PauseDialog(BaseScreen sc)
    {
        super(Resource.common.getTextureAtlas().findRegion("dialog-bg-big"), null);
        screen = sc;
        menu = new BaseActor(Resource.common.getTextureAtlas().findRegion("button-menu"), 165, 160);
        resume = new BaseActor(Resource.common.getTextureAtlas().findRegion("button-resume"), 524, 160);
        retry = new BaseActor(Resource.common.getTextureAtlas().findRegion("button-retry"), 335, 160);
        resume.addListener(new ButtonListener(resume)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) close();
            }
        });
        // Menu closes first, which already resumes the game, and then asks the listener for the
        // menu. Retry does the reverse, calling listener.retry() before close().
        menu.addListener(new ButtonListener(menu)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched)
                {
                    close();
                    listener.menu();
                }
            }
        });
        retry.addListener(new ButtonListener(retry)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched)
                {
                    listener.retry();
                    close();
                }
            }
        });
    }

    @Override
    protected void bindActors()
    {
        super.bindActors();
        // Skips the buttons when bindActors runs before the constructor has created them.
        if (resume != null)
        {
            addActor(resume);
            addActor(menu);
            addActor(retry);
        }
    }

    @Override
    public void close()
    {
        super.close();
        remove();
        AudioProcess.playSound("audio/UI_beep.ogg", 1);

        // Unconditional, so this throws if setListener was never called.
        listener.resume();
        if (dialogListener != null)
        {
            dialogListener.close();
        }
        PlagueIncGame.closeFeatureView();
        screen.playMusic();
        GameHandle.gameResume();
    }

    public void setListener(GameUIStage.EndDialogListener endListener)
    {
        listener = endListener;
    }

    @Override
    public void show()
    {
        super.show();
        PlagueIncGame.showFeatureView();
    }

    /**
     * Declares retry, resume and menu callbacks; the dialog itself holds a
     * GameUIStage.EndDialogListener and calls methods of those names on it.
     */
    public interface PauseDialogListener
    {
        void retry();

        void resume();

        void menu();
    }
}
