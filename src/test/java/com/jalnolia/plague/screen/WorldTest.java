package com.jalnolia.plague.screen;

import com.jalnolia.plague.actors.Country;
import com.jalnolia.plague.actors.GameMenu;
import com.jalnolia.plague.actors.WorldMap;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

import org.junit.Test;

import static com.badlogic.gdx.backends.android.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The world game, from robot setup's Fight in the launched game. */
public class WorldTest extends GameTest {

	@Test
	public void fightLoadsTheLevelAndATapStartsTheMap() throws Exception {
		GameScreen game = fight();
		assertEquals(0, Setting.level);
		WorldMap map = field(game.uiStage, "worldMap");
		Country[] countries = field(map, "country");
		assertEquals(Resource.levelData[0].countryId.length, countries.length);
		assertEquals(GameHandle.GameStatus.ready, GameHandle.status);

		Country start = startSpread(game, countries[1].getID());
		assertEquals(start.getName(), Setting.birthPlace.toString());
		assertEquals(start.getID(), (int) (Integer) field(field(game.uiStage, "gameMenu"), "currentId"));
		host.tap(5, 5);
		assertNull(field(map, "startBtn"));
	}
}
