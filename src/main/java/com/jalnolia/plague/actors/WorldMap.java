/*
 * Renders the game map and turns touches on it into game actions. Drawing stacks a background, the
 * map sprite and a dark overlay beneath the child actors: a large touch catcher, one Country per
 * world entry, a layer of pooled travelling lights, and short-lived start, point and event
 * buttons. Selections, collected points and event taps go out through a WorldMapListener, which
 * must be set before touches arrive because the callbacks use it without a null check. Maps with
 * more than 30 countries set the static allWorld flag, which enables pinch zoom and panning in the
 * nested gesture listener.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Pool;
import com.jalnolia.plague.action.MyActions;
import com.jalnolia.plague.data.BaseHandle;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.data.WorldHandle;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.global.MyColor;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyMath;
import com.jalnolia.plague.utils.MyRandom;
import com.jalnolia.plague.utils.TutorialUtils;

import test.SpreadLight;

public class WorldMap extends Group {
    /**
     * Static, so it holds the value set by the most recently constructed map, and every instance's
     * gesture listener reads it.
     */
    public static boolean allWorld = false;
    WorldMapListener listener;

    Sprite world;
    Sprite bg;
    Sprite blackLayer;
    /**
     * Filled in the key order of handle.data.countryList. start() points the tutorial at whichever
     * country that order puts first.
     */
    Country[] country;
    /**
     * Only one country is highlighted at a time: the selected one at full alpha, and a deselected
     * one at 0.6.
     */
    Country selected;
    Group lights;
    TextureRegion lightRegion;
    FloatButton startBtn;
    Pool<SpreadLight> lightpool;

    WorldHandle handle;

    /**
     * Sends country taps to countrySelected and long presses to the info dialog. The cast assumes
     * every area reporting here is a Country.
     */
    Country.AreaListener countryListener = new Country.AreaListener() {
        @Override
        public void countrySelect(BaseArea country, float x, float y) {
            countrySelected(country);
        }

        @Override
        public void countryLongPressed(BaseArea country) {
            listener.showCountryInfoDialog(((Country)country).data);
        }
    };

    PointActor.PointActorListener pointActorListener = new PointActor.PointActorListener() {
        @Override
        public void pointGeted(int val) {
            listener.getPoints(val);
        }
    };

    public interface WorldMapListener {
        public void countrySelected(int countryId);

        public void getPoints(int point);

        public void showCountryInfoDialog(BaseHandle data);

        public void showEventDialog(EventDataHandle data);
    }
    public WorldMap(WorldHandle handle) {
        this.handle = handle;
        setSize(Constant.WIDTH_MAP, Constant.HEIGHT_MAP);
        // Above 30 countries the map counts as the whole world. At 30 or fewer, the gesture
        // listener leaves zoom and pan alone.
        if (handle.data.countryList.size()>30){
            WorldMap.allWorld = true;
        }else {
            WorldMap.allWorld = false;
        }
        initUi();
    }


    /**
     * Fetches again every atlas region the map and its countries draw with. The pool reads
     * lightRegion only when it creates a new light.
     */
    public void reload(){
        bg.setRegion(Resource.country.getTextureAtlas().findRegion("worldBg"));
        world.setRegion(Resource.country.getTextureAtlas().findRegion("map-bg"));
        blackLayer.setRegion(Resource.common.getTextureAtlas().findRegion("blacklayer"));
        for (int i = 0; i < country.length; i++) {
            country[i].reload();
        }
        lightRegion = Resource.game.getTextureAtlas().findRegion("spreadlight");
    }

    public void start(){
        // Runs the country-selection tutorial step only when tutorials are on and that step is not
        // yet marked done.
        if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.SELECT_COUNTRY]){
            GameHandle.tutorialUtils.setParent(this,country[0],TutorialUtils.SELECT_COUNTRY);
            GameHandle.tutorialUtils.update(TutorialUtils.SELECT_COUNTRY,true,50,-40);
        }
    }

    private void initUi() {
        bg = new Sprite(Resource.country.getTextureAtlas().findRegion("worldBg"));
        bg.setBounds(-2, -2, 804, 484);
        world = new Sprite(Resource.country.getTextureAtlas().findRegion("map-bg"));
        blackLayer = new Sprite(Resource.common.getTextureAtlas().findRegion("blacklayer"));
        // Larger than the map and drawn at 60% black, the overlay darkens the map beneath the
        // country actors.
        blackLayer.setBounds(-5, -5, 810, 490);
        blackLayer.setColor(0, 0, 0, 0.6f);
        // touching outside any country clears the selection
        Actor touchActor = new Actor();
        // Added before the countries, so it sits under them in hit order and gets only touches no
        // country takes. It covers more than the map so panned or zoomed edges still respond.
        touchActor.setBounds(-200,-100,1200,800);
        addActor(touchActor);
        touchActor.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                listener.countrySelected(-1);
               if (selected != null){
                   selected.setColor(1,1,1,0.6f);
                   selected = null;
               }
               if (startBtn != null && startBtn.getParent() != null){
                   startBtn.remove();
                   startBtn = null;
               }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Order matters: world must already exist, because initCountries may call setPosition and
        // setOrigin, and this class forwards those calls to world.
        initCountries();
        // A capture listener runs before the countries' own listeners, so touchPointX and
        // touchPointY are already updated when countrySelected reads them.
        addCaptureListener(new WorldMapInputListener());
        initSpreadLight();
    }

    private void initSpreadLight() {
        lights = new Group();
        lights.setTouchable(Touchable.disabled);
        lightRegion = Resource.game.getTextureAtlas().findRegion("spreadlight");
        lightpool = new Pool<SpreadLight>() {
            @Override
            protected SpreadLight newObject() {
                // Each new light takes lightRegion as it stands at the moment the light is
                // created.
                return new SpreadLight(lightRegion,null);
            }
        };
        // Added after the countries, so lights draw above them, and disabled touch keeps them from
        // blocking taps.
        addActor(lights);
    }

    private void initCountries() {
        // The bounds start inverted (left 800, right 0, bottom 480, top 0) so the first country's
        // edges replace them.
        float left = 800;
        float right = 0;
        float bottom = 480;
        float top = 0;
        country = new Country[handle.data.countryList.size()];
        int i = 0;
        for (int key:handle.data.countryList.keySet()) {
            country[i] = new Country(handle.data.countryList.get(key).getID());
            country[i].setListener(countryListener);
            addActor(country[i]);
            float temp = country[i].getX();
            if (left > temp) {
                left = temp;
            }
            temp = country[i].getX() + country[i].getWidth();
            if (right < temp)
                right = temp;
            temp = country[i].getY() + country[i].getHeight();
            if (top < temp)
                top = temp;
            temp = country[i].getY();
            if (bottom > temp)
                bottom = temp;
            i++;
        }
        // small maps are centered and zoomed in
        if (handle.data.countryList.size()<20) {
            // Example: countries spanning x 300–400 and y 200–260 give center 350,230, a position
            // of 50,40 and a 100 by 60 extent. adjustSize then picks 1.7, because 100 is not below
            // 100. Setting the origin to that center makes the scale grow around it.
            float centX = (left + right) / 2;
            float centY = (bottom + top) / 2;

            // Moves the box center to 400,270, that is, the midpoint of the 800 by 480 range plus
            // 30 upward.
            setPosition(400 - centX, 240 - centY + 30);
            setOrigin(centX, centY);
            adjustSize(right - left, top - bottom);
        }
    }

    public void update() {
        for (int i = 0; i < country.length; i++) {
            country[i].update();
        }
        if (Setting.settingData.isTutorial){

        }
    }

    private void adjustSize(float length, float height) {
        // Both extents must be under a threshold. A 150 by 50 area gets 1.7, while 350 by 50
        // matches no branch and leaves the scale as it was.
        if (length < 100 && height < 60) {
            setScale(2);
        } else if (length < 200 && height < 120) {
            setScale(1.7f);
        } else if (length < 300 && height < 180) {
            setScale(1.4f);
        }
    }

    public void setListener(WorldMapListener listener) {
        this.listener = listener;
    }

    private void countrySelected(BaseArea country) {
        // Selecting the already selected country again does nothing.
        if (selected != country) {
            if (GameHandle.getStatus() == GameHandle.GameStatus.ready){
                if (Setting.settingData.isTutorial){
                    // In tutorial mode the start button goes at the country's center instead of at
                    // the last touch point.
                    touchPointX = country.getX() + country.getWidth()/2;
                    touchPointY = country.getY() + country.getHeight()/2;
                }
                // A new button is made only when none is on the map. Otherwise the existing one is
                // detached, reset and moved, except in tutorial mode, where the early return also
                // skips the listener call and the highlight change below.
                if (startBtn == null || startBtn.getParent() == null) {
                    startBtn = new FloatButton(Resource.game.getTextureAtlas().findRegion("button-start"),touchPointX,touchPointY);
                    startBtn.addFloatButtonListener();
                    startBtn.setListner(new FloatButton.ButtonTouchedListener() {
                        @Override
                        public void buttonTouched() {
                            if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.PRESS_START_BUTTON]){
                                GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.PRESS_START_BUTTON);
                                GameHandle.gameResume();
                            }
                            GameHandle.start();
                            // Spread starts from whichever country is selected when the button is
                            // tapped.
                            handle.startSpread(selected.getID());
                            countrySelected(selected);
                            AudioProcess.playSound("audio/clickGetEnergy.ogg", 1);
                        }
                    });
                }else{
                    if (Setting.settingData.isTutorial){
                        return;
                    }
                    startBtn.remove();
                    startBtn.reset();
                    startBtn.setPosition(touchPointX,touchPointY);
                }
                addActor(startBtn);
                AudioProcess.playSound("audio/event.ogg",1);
                if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.PRESS_START_BUTTON]){
                    GameHandle.tutorialUtils.setParent(this,startBtn,TutorialUtils.PRESS_START_BUTTON);
                    GameHandle.tutorialUtils.update(TutorialUtils.PRESS_START_BUTTON,true,-20,-50);
                    startBtn.setScale(1);
                }
            }
            // The listener is told before the highlight changes: the old selection drops to 0.6
            // alpha and the new one goes to full.
            listener.countrySelected(country.getID());
            if (selected != null) {
                selected.setColor(1, 1, 1, 0.6f);
            }
            selected = (Country) country;
            selected.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Tints the light red. No light is made when either country has no points.
     */
    public void sptreaToCountry(CountryHandle from, CountryHandle to, boolean isInfected){
        SpreadLight light = generateLight(from,to);
        if (light != null) {
            light.setColor(MyColor.RED);
        }
    }

    public void generatePointNum(CountryHandle handle, int val, int type) {
        Country target = null;
        for (int i = 0; i < country.length; i++) {
            // Matches by reference, so handle must be the very object held by one of this map's
            // countries; otherwise target stays null.
            if (country[i].data == handle){
                target = country[i];
                break;
            }
        }
        int[] position = target.getRandomPoint();
        // The popup appears at a random point of the country. Its value is passed on to the
        // listener's getPoints through pointActorListener.
        PointActor actor = new PointActor(Resource.common.getTextureAtlas().findRegion("pointnum1"),position[0],position[1],val);
        actor.setOrigin(24,3);
        actor.setListener(pointActorListener);
        AudioProcess.playSound("audio/getEnergy.ogg",1);
        addActor(actor);
    }

    float touchPointX = 0;
    float touchPointY = 0;

    @Override
    public void act(float delta) {
        super.act(delta);
        // Ambient lights appear only while the game status is gaming.
        if (GameHandle.getStatus() == GameHandle.GameStatus.gaming){
            checkGenLight();
        }
    }

    // randomly sends a light between two living countries
    private void checkGenLight(){
        // Each frame has a 1 in Constant.LIGHTWEIGHT chance. Both ends are random indices below
        // Constant.COUNTRNUM used as keys, and a missing key, equal indices or a dead country end
        // the attempt with no light.
        if (handle.data.countryList.size()>1 && MyRandom.getInstance().nextInt(Constant.LIGHTWEIGHT) ==0){
            int startIndex = MyRandom.getInstance().nextInt(Constant.COUNTRNUM);
            int endIndex = MyRandom.getInstance().nextInt(Constant.COUNTRNUM);
            if (startIndex != endIndex){
                CountryHandle country1 = handle.data.countryList.get(startIndex);
                CountryHandle country2 = handle.data.countryList.get(endIndex);
                if (country1 != null && country2 != null){
                    if (country1.getStatus() == CountryHandle.CountryStatus.DEATHED || country2.getStatus() == CountryHandle.CountryStatus.DEATHED){
                        return;
                    }
                    generateLight(country1,country2);
                }
            }
        }
    }

    private SpreadLight generateLight(CountryHandle country1, CountryHandle country2){
        SpreadLight light;
        if (country1 != null && country2 != null) {
            if (country1.getPoints() == null || country2.getPoints() == null) {
                return null;
            }
            Vector2[] vectors1 = country1.getPoints();
            Vector2[] vectors2 = country2.getPoints();
            Vector2 vector1 = vectors1[MyRandom.getInstance().nextInt(vectors1.length)];
            Vector2 vector2 = vectors2[MyRandom.getInstance().nextInt(vectors2.length)];
            // Lights come from the pool and go into the lights layer, above the countries.
            light = lightpool.obtain();
            light.setPosition(vector1.x, vector1.y);
            float dis = (float) MyMath.distance(vector1.x, vector1.y, vector2.x, vector2.y);
            int speed = 180;
            // Keeps a fixed speed of 180 units per second: a distance of 360 takes 2 seconds.
            float actionTime = dis / speed;
            light.addAction(MyActions.lightmoveTo(light.getRegion(), vector2.x, vector2.y, actionTime));
            // The default colour is blue; sptreaToCountry tints its light red afterwards.
            light.setColor(MyColor.BLUE_LIGHT);
            lights.addActor(light);
            light.setTouchable(Touchable.disabled);
        } else
            light = null;
        return light;
    }

    public boolean addEventBtn(EventDataHandle data) {
        Country select = null;
        // Turns the event's trigger country into an id, then searches the countries by id. If none
        // matches, AddNews_Event is set and false is returned with no button placed.
        int id = handle.getAimCountryId(data.data.getTriggerCountry());
        for (Country candidate : country) {
            if (candidate.getID() == id) {
                select = candidate;
                break;
            }
        }
        if (select == null) {
            EventDataHandle.AddNews_Event = true;
            return false;
        }
        int[] position = select.getRandomPoint();
        TextureRegion region = null;
        // Type 1 gets the news icon and type 4 the shot icon. Other types leave region null.
        if (data.data.getEventType() == 1){
            region = Resource.common.getTextureAtlas().findRegion("newsButton");
        }else if (data.data.getEventType() == 4){
            region = Resource.common.getTextureAtlas().findRegion("button-shot");
        }
        FloatButton btn = new FloatButton(region, position[0], position[1]);
        btn.addFloatButtonListener();
        btn.setListner(new FloatButton.ButtonTouchedListener() {
            @Override
            public void buttonTouched() {
                if (Setting.settingData.isTutorial && ! Setting.tutorial[TutorialUtils.SHOT_EVENT]){
                    GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.SHOT_EVENT);
                }
                listener.showEventDialog(data);
            }
        });
        addActor(btn);
        // Only type 4 events hook into the shot tutorial step, and the two icon kinds get
        // different pivot points.
        if (data.data.getEventType()  == 4 ) {
            if (Setting.settingData.isTutorial && ! Setting.tutorial[TutorialUtils.SHOT_EVENT]){
                GameHandle.tutorialUtils.setParent(this,btn,TutorialUtils.SHOT_EVENT);
                GameHandle.tutorialUtils.update(TutorialUtils.SHOT_EVENT,true,-20,-50);
                btn.setScale(1);
            }
            btn.setOrigin(30, 4);
        }else
            btn.setOrigin(2, 2);
        AudioProcess.playSound("audio/event.ogg",1);
        return true;
    }

    /**
     * The world sprite is drawn directly by the batch rather than as a child, so these overrides
     * copy each position, origin and scale change onto it.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        world.setScale(scale);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        world.setPosition(x, y);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        world.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        world.setY(y);
    }

    @Override
    public void setOrigin(float originX, float originY) {
        super.setOrigin(originX, originY);
        world.setOrigin(originX, originY);
    }

    @Override
    public void setOriginX(float originX) {
        super.setOriginX(originX);
        // Changes only the x origin and keeps the sprite's current y origin.
        world.setOrigin(originX,world.getOriginY());
    }

    @Override
    public void setOriginY(float originY) {
        super.setOriginY(originY);
        world.setOrigin(world.getOriginX(),originY);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The group colour tints all three sprites. They are drawn before super.draw, so countries
        // and buttons appear over the dark overlay.
        batch.setColor(getColor());
        bg.draw(batch);
        world.draw(batch);
        blackLayer.draw(batch);
        super.draw(batch, parentAlpha);
    }

    class WorldMapInputListener extends ActorGestureListener {

        /**
         * Snapshot taken at touch down. Zoom scales from these values for the whole gesture
         * instead of compounding on each event.
         */
        float startX;
        float startY;
        float height;
        float width;
        float scale;

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            startX = getX();
            startY = getY();
            width = getWidth();
            height = getHeight();
            scale = getScaleX();
            touchPointX = x;
            touchPointY = y;
            super.touchDown(event, x, y, pointer, button);
            // On whole-world maps, the pivot is set at the local point now sitting at 400,240, so
            // zooming centers there.
            if (WorldMap.allWorld) {
                setOrigin(400 - startX, 240 - startY);
            }
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public void zoom(InputEvent event, float initialDistance, float distance) {
            if (WorldMap.allWorld) {
                float offset = distance - initialDistance;
                // Zooming grows only while the scale is below 1.6 and shrinks only while it is
                // above 1.01. Example: start scale 1.2, width 800, offset 80 gives 1.2 × 880 / 800
                // = 1.32. The scale never goes below 1.
                if ((offset > 0 && getScaleX() < Constant.SCALE_MAX) || (offset < 0 && getScaleX() > 1.01f)) {
                    setScale(Math.max(1, scale * (width + offset) / width));
                    // The scale > 1 check also keeps (scale - 1) from being zero. Example: start
                    // scale 1.5, startX 100, offset -40 give a factor of 1.5 × -40 / (0.5 × 800) =
                    // -0.15, so x moves to 85, and y uses the same factor.
                    if (offset<0 && scale > 1) {
                        // When zooming out of a gesture that began zoomed in, the position is
                        // pulled back toward 0 in proportion to the shrink.
                        setX(startX + startX * (scale * offset / ((scale - 1) * 800)));
                        setY(startY + startY * (scale * offset / ((scale - 1) * 800)));
                        setOrigin(400 - getX(), 240 - getY());
                    }
                }
                // Country.country_touchable is set false on every zoom and pan event while
                // allWorld holds.
                Country.country_touchable = false;
                super.zoom(event, initialDistance, distance);
            }
        }

        // pans the map, clamped to the scaled bounds
        @Override
        public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
            super.pan(event, x, y, deltaX, deltaY);
            if (WorldMap.allWorld) {
                // Example at scale 1.5: x stays within ±200 and y between 120 and -240. At scale
                // 1, x is pinned to 0 and y to between -120 and 0.
                float limitX = 800 * (getScaleX() - 1) / 2;
                float limitY = 480 * (getScaleX() - 1) / 2;
                if (deltaX > 0) {
                    if (getX() + deltaX < limitX) {
                        setX(getX() + deltaX);
                    } else {
                        setX(limitX);
                    }
                } else {
                    if (getX() + deltaX > -limitX) {
                        setX(getX() + deltaX);
                    } else {
                        setX(-limitX);
                    }
                }
                if (deltaY > 0) {
                    if (getY() + deltaY < limitY) {
                        setY(getY() + deltaY);
                    } else {
                        setY(limitY);
                    }
                } else {
                    // The downward limit allows 120 more travel than the upward one.
                    if (getY() + deltaY > -limitY - 120) {
                        setY(getY() + deltaY);
                    } else {
                        setY(-limitY - 120);
                    }
                }
                // Puts the pivot back at the point under 400,240 after the move, matching
                // touchDown.
                setOrigin(400 - getX(), 240 - getY());
                Country.country_touchable = false;
            }
        }
    }
}
