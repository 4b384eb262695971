/*
 * Offers a one-off bundle from the start menu. For 120 coins the player gets two each of props 0,
 * 1 and 2, plus 50 coins back, and the bonus button on the parent StartGroup is removed. With too
 * few coins, the dialog swaps itself for a StoreCoinDialog. Once coins are added there, that store
 * dialog is replaced by a fresh LimitSaleDialog. The back button and a successful buy both close
 * by removing the dialog, and show() does nothing.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.StartGroup;

/** 限时商人Dialog */
public class LimitSaleDialog extends BaseDialog
{

    StartGroup parent;
    BaseActor back;
    TextButton buyBtn;

    public LimitSaleDialog(StartGroup gp)
    {
        super(Resource.menu.getTextureAtlas().findRegion("dialog-bonus-bg"), null);
        parent = gp;
        needBlackLayer(1);
        // Raises the inherited background by 30; back and buy use absolute positions.
        bg.setY(bg.getY() + 30);
        back = new BaseActor(Resource.common.getTextureAtlas().findRegion("back"), 20, 420);
        addActor(back);
        buyBtn = new TextButton("Buy", Resource.snowStyle.getStyle(),
            Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        buyBtn.setPosition(330, 35);
        addActor(buyBtn);
        back.addListener(new ButtonListener(back)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) close();
            }
        });
        
        buyBtn.addListener(new ButtonListener(buyBtn)
        {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) buy();
            }
            
        });
    }

    private void buy()
    {

        // Worked example: with 150 coins, a purchase leaves 150 - 120 + 50 = 80, so the net cost
        // is 70; with 119 coins, the store path is taken.
        if (Setting.settingData.getCoins() >= 120)
        {
            Setting.settingData.limitSaleGet = true;
            Setting.settingData.addCoins(-120);
            Setting.settingData.addProp(0, 2);
            Setting.settingData.addProp(1, 2);
            Setting.settingData.addProp(2, 2);
            Setting.settingData.addCoins(50);
            close();
            // Removing btnBonus from the StartGroup takes away the button on the parent
            // StartGroup.
            parent.btnBonus.remove();
        } else
        {
            // The sale dialog leaves the stage before the store is stacked. The store is kept in
            // menuscreen.dialog so that addCoins can find and remove it later.
            remove();
            parent.menuscreen.dialog = new StoreCoinDialog(new StoreCoinDialog.StoreCoinDialogListener()
            {
                
                // Closing the store without buying does nothing here, so the sale dialog is not
                // reopened.
                @Override
                public void close()
                {
                }
                
                @Override
                public void addCoins(int coins)
                {
                    parent.menuscreen.dialog.remove();
                    // A new instance is built, not the removed one re-added, and it becomes the
                    // tracked menuscreen.dialog.
                    parent.menuscreen.dialog = new LimitSaleDialog(parent);
                    parent.addActor(parent.menuscreen.dialog);
                    
                }
            });
            parent.addActor(parent.menuscreen.dialog);
        }
    }

    @Override
    public void show()
    {
    }

    @Override
    public void close()
    {
        remove();
    }

}
