/*
 * Loads one enemy layout for a shot event and wraps its actors as Enemy objects. The constructor
 * runs init, which picks the layout file from the event's layout name and writes the event's
 * target count, hit points, damage and hit rate into static Enemy settings. creatEnemy then reads
 * that file, so init must run before it.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.PhysicsBodyEditor;

import java.util.HashSet;

import org.freyja.libgdx.cocostudio.ui.CocoStudioUIEditor;

public class EnemyHandler {
    String fileName;
    int layoutId, sceneId, timeLimit;
    String name;
    String layoutName;


    public EnemyHandler(ShotEventData event) {
        this.name = event.getLayout();
        this.init(event);
    }

    public void init(ShotEventData event) {
        String name = event.getLayout();
        // scene and layout numbers are single digits at fixed positions in the layout name
        int sceneId = name.charAt(5) - 48;
        int layoutId = name.charAt(14) - 48;
        PhysicsBodyEditor.init();
        // For example, with '2' at index 5 and '4' at index 14, subtracting 48 (the code of '0')
        // gives 2 and 4, and the path becomes scenes/Scene2_Layout_4.json.
        fileName = "scenes/Scene" + sceneId + "_Layout_" + layoutId + ".json";
        // These are static, so another handler's init replaces them for every enemy read
        // afterwards.
        Enemy.setEnemyNum(event.getTargetNum());
        Enemy.MaxHp = event.hp;
        Enemy.DAMAGE = event.damage;
        Enemy.HITRATE = event.hitRate;
    }

    public Array<Enemy> creatEnemy(Enemy.EnemyListener listener) {
        Array<Enemy> players = new Array<>();
        HashSet<TextureAtlas> atlasSet = new HashSet<>();
        atlasSet.add(Resource.shotAsset.getTextureAtlas());
        CocoStudioUIEditor editer = new CocoStudioUIEditor(Gdx.files.internal(fileName), atlasSet);
        editer.createGroup();
        // Only the first actor named enemys is used, and it must be a Group. Each of its children
        // becomes one Enemy, in child order, and all of them share the same listener.
        Array<Actor> children = ((Group) editer.findActors("enemys").get(0)).getChildren();
        for (int i = 0; i < children.size; i++) {
            Enemy player = new Enemy(children.get(i));
            player.setListener(listener);
            players.add(player);
        }
        return players;
    }
}
