/*
 * Groups a country's name with two ring gauges that use the same white circle region at the same
 * spot, red for the infected share and grey for the dead share. Values are read from the handle
 * once, in the constructor.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.resource.Resource;

import test.CirclePrograssBar;

public class CountryInfoLabel extends Group {
    CountryHandle data;
    CirclePrograssBar user;
    CirclePrograssBar death;
    public CountryInfoLabel(CountryHandle data){
        this.data = data;
        setBounds(50,50,500,420);
        initname();
        initPrograssbar();

    }

    private void initname(){
        MyLabel name = new MyLabel(data.getName(), Resource.snowStyle.getStyle());
        name.setAlignment(Align.center);
        name.setSize(140,30);
        name.setPosition(227,356);
        addActor(name);
    }


    private void initPrograssbar(){

       user = new CirclePrograssBar(Resource.game.getTextureAtlas().findRegion("dialog-countryinfo-circle-white"));
       user.setColor(175/255f,43/255f,46/255f,1);
        // Degrees are fractions scaled to percent, so 0.42 becomes 42. The death ring is added
        // after this one and is drawn over it.
        user.setPercentage(data.getInfectDegree()*100);
        user.setPosition(261.3f,188.8f);
        death = new CirclePrograssBar(Resource.game.getTextureAtlas().findRegion("dialog-countryinfo-circle-white"));
       death.setColor(111/255f,113/255f,113/255f,1);
        death.setPercentage(data.getDeathDegree()*100);
        death.setPosition(261.3f,188.8f);

        addActor(user);
        addActor(death);

    }

}
