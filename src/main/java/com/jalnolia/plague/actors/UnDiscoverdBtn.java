/*
 * Builds a radar-like "Undiscoverd" icon from atlas parts and shows it dimmed at alpha 0.6. play()
 * starts endless rotations and blink loops and sets full opacity. Calling play() twice adds a
 * second copy of each forever action.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.action.MyActions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class UnDiscoverdBtn extends Group {
    private final String PIC_PRE="overall-undiscoverd-";
    BaseActor bigCircle, smallCircle, line, in, out, half;//half 为一半的旋转圆。
    InfoLabel text;
    public UnDiscoverdBtn(){
        setBounds(350,15,100,120);

        addActor(new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"bg"),10,42));
        in= new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"in"),26,67);
        // Rotation pivots; out's origin lies 7.5 below its region, so out turns around a point
        // outside itself.
        in.setOrigin(7.7f,7.5f);
        addActor(in);
        half= new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"circlehalf"),14,43);
        out= new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"out"),13.7f,81.7f);
        out.setOrigin(20,-7.5f);
        addActor(out);
        half.setOrigin(19f,31f);
        addActor(half);

        smallCircle =new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"circlesmall"),55,80);
        addActor(smallCircle);
        line=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"lefttop"),61,81);
        addActor(line);
        bigCircle=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"circlebig"),75,89);
        addActor(bigCircle);
        setColor(1,1,1,0.6f);

        text=new InfoLabel("Undiscoverd");
        text.setFontScale(0.56f);
        text.setPosition(-14,-10);
        addActor(text);
    }
    public void play(){
        in.addAction(Actions.forever(Actions.rotateTo(360,1.5f)));
        out.addAction(Actions.forever(Actions.rotateTo(360,2f)));
        half.addAction(Actions.forever(Actions.rotateTo(-360,3f)));
        // Hides line and bigCircle at once, so they stay invisible until their loops fade them in.
        line.addAction(Actions.alpha(0));
        bigCircle.addAction(Actions.alpha(0));
        // The smallCircle and bigCircle loops each last 4 s and stay in step: small is visible
        // from 0 to 3.02 s and big from 2 to 3 s.
        smallCircle.addAction(Actions.forever(Actions.sequence(Actions.alpha(1),Actions.delay(3.02f),Actions.alpha(0),Actions.delay(0.98f))));
        bigCircle.addAction(Actions.forever(Actions.sequence(Actions.delay(2),Actions.alpha(1),Actions.delay(1),Actions.alpha(0),Actions.delay(1))));
        line.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f),Actions.alpha(1),MyActions.appear(line.getRegion(),1),Actions.delay(1.47f),Actions.alpha(0),Actions.delay(1.03f))));
        this.setColor(1,1,1,1);
    }
}
