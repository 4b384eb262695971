// Stand-in for the UI-layout library: reads an exported layout JSON ("widgetTree" of nodes with
// "classname", "options" and "children") into a tree of Groups and Actors.
package org.freyja.libgdx.cocostudio.ui;

import java.util.Collection;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class CocoStudioUIEditor {
	private final FileHandle jsonFile;
	private Group root;

	/** The atlases are not needed: the layouts read here reference no images. */
	public CocoStudioUIEditor(FileHandle jsonFile, Collection<TextureAtlas> atlases) {
		this.jsonFile = jsonFile;
	}

	public Group createGroup() {
		JsonValue tree = new JsonReader().parse(jsonFile).get("widgetTree");
		Actor actor = tree == null ? new Group() : build(tree);
		if (actor instanceof Group) {
			root = (Group) actor;
		} else {
			root = new Group();
			root.addActor(actor);
		}
		return root;
	}

	/** Every actor of that name in the tree, or null when there is none. */
	public Array<Actor> findActors(String name) {
		if (root == null) {
			createGroup();
		}
		Array<Actor> found = new Array<Actor>();
		collect(root, name, found);
		return found.size == 0 ? null : found;
	}

	private Actor build(JsonValue node) {
		JsonValue children = node.get("children");
		boolean hasChildren = children != null && children.size > 0;
		Actor actor;
		if (hasChildren || "Panel".equals(node.getString("classname", null))) {
			Group group = new Group();
			if (hasChildren) {
				for (JsonValue child = children.child(); child != null; child = child.next()) {
					group.addActor(build(child));
				}
			}
			actor = group;
		} else {
			actor = new Actor();
		}
		JsonValue options = node.get("options");
		if (options != null) {
			actor.setName(options.getString("name", null));
			actor.setPosition(options.getFloat("x", 0), options.getFloat("y", 0));
			actor.setSize(options.getFloat("width", 0), options.getFloat("height", 0));
			actor.setScale(options.getFloat("scaleX", 1), options.getFloat("scaleY", 1));
		}
		return actor;
	}

	private void collect(Actor actor, String name, Array<Actor> found) {
		if (name.equals(actor.getName())) {
			found.add(actor);
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, name, found);
			}
		}
	}
}
