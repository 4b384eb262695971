/*
 * Loads the game's texture atlases, its bitmap-font label style and its CSV data tables, keeping
 * the results in static fields that other code reads directly. Loading runs in two rounds against
 * a libGDX AssetManager. loadingBaseResource registers every handle through prepare, queues the
 * common atlas, the font and the audio, and parses the AI-attribute and level tables at once.
 * loading then queues the remaining atlases, and the matching loadingFinished methods are meant to
 * run once the manager has finished. The getXxxData methods each read one CSV file row by row into
 * data objects, and they close their reader whatever happens.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.AIAttributeData;
import com.jalnolia.plague.data.AchievementData;
import com.jalnolia.plague.data.CountryData;
import com.jalnolia.plague.data.LevelData;
import com.jalnolia.plague.data.NewsEventData;
import com.jalnolia.plague.data.RobotData;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.utils.CsvReader;

import java.io.IOException;

public class Resource {

    /**
     * Built straight from the file on the calling thread rather than queued on the AssetManager,
     * so the loading-screen art exists before any queued asset has finished.
     */
    public static TextureAtlas loading;
    /**
     * The asset handles from here down stay null until prepare runs, and the loading and finished
     * methods dereference them, so prepare must come first.
     */
    public static TextureAtlasAsset shotAsset;
    public static TextureAtlasAsset common;
    public static TextureAtlasAsset game;
    public static TextureAtlasAsset menu;
    public static TextureAtlasAsset country;
    public static LabelStyleAsset snowStyle;

    //游戏数据
    public static AIAttributeData[] aiData;  //存放进化点数据，id==数组下标+1
    /**
     * Filled by getLevelData in CSV row order: slot 0 holds the first data row, whatever its level
     * column says.
     */
    public static LevelData[] levelData;

    /**
     * Each call builds a fresh TextureAtlas and assigns it to loading, replacing the reference
     * held before.
     */
    public static void initLoadingAsset() {
        loading = new TextureAtlas(Gdx.files.internal("pic/screen-load.atlas"));
    }

    /**
     * Only creates the registered handles. Queuing and retrieval happen later through each
     * handle's loading and finished calls.
     */
    public static void prepare(AssetManager assetManager) {
        initLoadingAsset();
        shotAsset = Asset.registerTextureAtlasAsset("pic/screen-shot.atlas");
        common = Asset.registerTextureAtlasAsset("pic/common.atlas");
        game = Asset.registerTextureAtlasAsset("pic/game.atlas");
        menu = Asset.registerTextureAtlasAsset("pic/menu.atlas");
        country = Asset.registerTextureAtlasAsset("pic/country.atlas");
        snowStyle = Asset.registerLabelStyleAsset("font/Snowstorm.fnt");
    }

    /**
     * Creates all handles through prepare and queues only the assets needed first. It then parses
     * the AI-attribute and level CSVs synchronously on this thread, so both static tables are
     * ready when this returns, even though the queued assets are not.
     */
    public static void loadingBaseResource(AssetManager assetManager) {
        Resource.prepare(assetManager);
        Resource.common.loading(assetManager);
        //fonts loading start
        Resource.snowStyle.loading(assetManager);
        AudioProcess.loading(assetManager);
        aiData = getEvolutionData();
        levelData = getLevelData();
    }

    //加载资源
    public static void loading(AssetManager assetManager) {
        Resource.shotAsset.loading(assetManager);
        Resource.menu.loading(assetManager);
        Resource.game.loading(assetManager);
        Resource.country.loading(assetManager);
    }

    /**
     * Pairs with loadingBaseResource and covers the same audio, common atlas and font. It belongs
     * after the AssetManager reports those assets loaded.
     */
    public static void loadingFinishedBaseResource(AssetManager assetManager) {
        AudioProcess.loadingFinished(assetManager);
        Resource.common.finished(assetManager);
        Resource.snowStyle.finished(assetManager);
    }

    /**
     * Pairs with loading and handles the same four atlases. Each handle's finished call runs only
     * after the manager has completed them.
     */
    public static void loadingFinished(AssetManager assetManager) {
        Resource.shotAsset.finished(assetManager);
        Resource.menu.finished(assetManager);
        Resource.game.finished(assetManager);
        Resource.country.finished(assetManager);
    }


    /**
     * Returns one NewsEventData per row of news.csv, in file order. Optional cells that are blank
     * leave the object's default in place. An IOException is printed, and the rows parsed before
     * it are returned. A malformed number throws NumberFormatException out of the method, and the
     * finally block still closes the reader.
     */
    public static Array<NewsEventData> getNewsData() {
        Array<NewsEventData> newsMap = new Array<>();
        CsvReader reader = new CsvReader(Gdx.files.internal("data/news.csv").reader());
        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                NewsEventData news = new NewsEventData();
                news.setID(Integer.parseInt(reader.get("ID")));
                news.setDescription(reader.get("News"));
                news.setDescriptionCn(reader.get("Chinese"));
                news.setName(reader.get("Name"));
                String str = reader.get("ConditionType");
                // The same null-or-empty guard repeats for every optional column in this file: a
                // blank cell skips the setter, and a non-blank cell must parse or the whole load
                // throws.
                if (str != null && !str.equals("")) {
                    // Byte.parseByte accepts only -128 to 127, so a larger condition type in the
                    // CSV throws.
                    news.setCondType(Byte.parseByte(str));
                }
                str = reader.get("minnumber1");
                if (str != null && !str.equals("")) {
                    news.setCond1Value1(Long.parseLong(str));
                }
                str = reader.get("maxnumber1");
                if (str != null && !str.equals("")) {
                    news.setCond1Value2(Long.parseLong(str));
                }
                str = reader.get("minnumber2");
                if (str != null && !str.equals("")) {
                    news.setCond2Value1(Long.parseLong(str));
                }
                str = reader.get("maxnumber2");
                if (str != null && !str.equals("")) {
                    news.setCond2Value2(Long.parseLong(str));
                }
                str = reader.get("pollingTimes");
                if (str != null && !str.equals("")) {
                    news.setPollingTimes(Integer.parseInt(str));
                }
                str = reader.get("Probability");
                if (str != null && !str.equals("")) {
                    news.setProp(Byte.parseByte(str));
                }

                str = reader.get("EventType");
                if (str != null && !str.equals("")) {
                    news.setEventType(Byte.parseByte(str));
                }
                // The cell is a comma-separated ID list. For example, "3,7" becomes {3, 7}. Spaces
                // are not trimmed, so "3, 7" throws NumberFormatException.
                str = reader.get("Mutex");
                if (str != null && !str.equals("")) {
                    String[] pos = str.split(",");
                    int[] objects = new int[pos.length];
                    for (int i = 0; i < objects.length; i++) {
                        objects[i] = Integer.parseInt(pos[i]);
                    }
                    news.setMutexID(objects);
                }
                // Event type must be set before this point, which is why EventType is read above.
                // Types 1 and 2 read the influence columns. Any other type ignores them, even when
                // they are filled.
                if (news.getEventType() == 2 || news.getEventType() == 1) {
                    str = reader.get("influencesObject");
                    if (str != null && !str.equals("")) {
                        String[] pos = str.split(",");
                        int[] objects = new int[pos.length];
                        for (int i = 0; i < objects.length; i++) {
                            objects[i] = Integer.parseInt(pos[i]);
                        }
                        news.setScopeObjects(objects);
                    }

                    str = reader.get("influencesNumber");
                    if (str != null && !str.equals("")) {
                        news.setScopeValue(Float.parseFloat(str));
                    }

                    str = reader.get("influencesType");
                    if (str != null && !str.equals("")) {
                        news.setScopeType(Byte.parseByte(str));
                    }
                }

                // Only type 1 also reads the "No" variants of the influence columns, giving it a
                // second set of targets, value and type.
                if (news.getEventType() == 1) {
                    str = reader.get("influencesObjectNo");
                    if (str != null && !str.equals("")) {
                        String[] pos = str.split(",");
                        int[] objects = new int[pos.length];
                        for (int i = 0; i < objects.length; i++) {
                            objects[i] = Integer.parseInt(pos[i]);
                        }
                        news.setScopeObjects_No(objects);
                    }

                    str = reader.get("influencesNumberNo");
                    if (str != null && !str.equals("")) {
                        news.setScopeValue_No(Float.parseFloat(str));
                    }

                    str = reader.get("influencesTypeNo");
                    if (str != null && !str.equals("")) {
                        news.setScopeType_No(Byte.parseByte(str));
                    }
                }

                // Only the value 1 sets needManual. A value of 0 or any other integer leaves the
                // default, and a non-integer throws.
                str = reader.get("NeedCondition");
                if (str != null && !str.equals("")) {
                    if (Integer.parseInt(str) == 1) {
                        news.setNeedManual(true);
                    }
                }

                // The header is matched exactly as "Triggercountry", which differs in case from
                // the "TriggerCountry" header read from mission.csv.
                str = reader.get("Triggercountry");
                if (str != null && !str.equals("")){
                    news.setTriggerCountry(Integer.parseInt(str));
                }

                newsMap.add(news);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return newsMap;
    }

    /**
     * Builds an array of Constant.AIDATANUM slots and places each row at index ID - 1. Every ID
     * must therefore lie between 1 and AIDATANUM, or the store throws
     * ArrayIndexOutOfBoundsException. A repeated ID overwrites the earlier row, and an ID with no
     * row leaves its slot null. Error handling matches getNewsData.
     */
    public static AIAttributeData[] getEvolutionData() {

        AIAttributeData[] aiData = new AIAttributeData[Constant.AIDATANUM];
        CsvReader reader = new CsvReader(Gdx.files.internal("data/aiattributes.csv").reader());

        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                AIAttributeData attribute = new AIAttributeData();
                attribute.setID(Integer.parseInt(reader.get("ID")));
                attribute.setDescriptionC(reader.get("Chinese"));
                String str = reader.get("name");
                if (str != null && !str.equals("")) {
                    // The name and description are wrapped in new StringBuilder objects, so each
                    // attribute gets its own mutable buffer instead of the plain String from the
                    // reader.
                    attribute.setName(new StringBuilder(str));
                }

                str = reader.get("Description");
                if (str != null && !str.equals("")) {
                    attribute.setDescription(new StringBuilder(str));
                }

                str = reader.get("TimemachineValue");
                if (str != null && !str.equals("")) {
                    attribute.timeMachineValue = Integer.parseInt(str);
                }

                str = reader.get("Autonomy");
                if (str != null && !str.equals("")) {
                    attribute.setAutonomy(Float.parseFloat(str));
                }

                str = reader.get("Destructive");
                if (str != null && !str.equals("")) {
                    attribute.setDestructiveness(Float.parseFloat(str));
                }

                str = reader.get("Invasion");
                if (str != null && !str.equals("")) {
                    attribute.setIntrusive(Float.parseFloat(str));
                }

                str = reader.get("Type");
                if (str != null && !str.equals("")) {
                    // Type is stored 0-based. For example, a CSV value of 2 is stored as 1, and a
                    // value of 0 becomes -1.
                    attribute.setType(Integer.parseInt(str) - 1);
                }

                str = reader.get("LevelType");
                if (str != null && !str.equals("")) {
                    // LevelType is shifted to 0-based the same way as Type.
                    attribute.setLevelType(Integer.parseInt(str) - 1);
                }
                str = reader.get("cost");
                if (str != null && !str.equals("")) {
                    attribute.setCost(Integer.parseInt(str));
                }
                str = reader.get("objectType");
                if (str != null && !str.equals("")) {
                    attribute.setObjectType(Integer.parseInt(str));
                }
                // UnlockID holds a comma-separated list of IDs. For example, "4,12" gives {4, 12}.
                str = reader.get("UnlockID");
                if (str != null && !str.equals("")) {
                    String[] strs = str.split(",");
                    // split never returns null. It returns length 0 only when the cell holds
                    // nothing but commas, such as ",,", and in that case the unlock list is set to
                    // null.
                    if (strs == null || strs.length == 0){
                        attribute.setUnLockId(null);
                    }else {
                        int[] con = new int[strs.length];
                        for (int i = 0; i < con.length; i++) {
                            con[i] = Integer.parseInt(strs[i]);
                        }
                        attribute.setUnLockId(con);
                    }

                }
                // DirectionType is parsed like UnlockID. A cell of only commas sets the effect
                // targets to null. Otherwise each entry becomes an int, so "1,3" gives {1, 3}.
                str = reader.get("DirectionType");
                if (str != null && !str.equals("")) {
                    String[] strs = str.split(",");
                    if (strs == null || strs.length == 0){
                        attribute.setEffectTargets(null);
                    }else {
                        int[] dirs = new int[strs.length];
                        for (int i = 0; i < dirs.length; i++) {
                            dirs[i] = Integer.parseInt(strs[i]);
                        }
                        attribute.setEffectTargets(dirs);
                    }
                }

                // The columns Type0position, Type1position and Type2position each hold "x,y", and
                // only the first two parts are read. A value with no comma throws
                // ArrayIndexOutOfBoundsException. attribute.position must have room for at least
                // three entries.
                for (int i = 0; i < 3; i++) {
                    str = reader.get("Type" + i + "position");
                    if (str != null && !str.equals("")) {
                        String[] strs = str.split(",");
                        attribute.position[i] = new int[2];
                        attribute.position[i][0] = Integer.parseInt(strs[0]);
                        attribute.position[i][1] = Integer.parseInt(strs[1]);
                    }
                }
                // The ID - 1 slot keeps the rule on aiData that the ID equals the index plus one.
                // For example, ID 5 lands in aiData[4].
                aiData[attribute.getID() - 1] = attribute;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return aiData;
    }


    /**
     * Returns the countries whose ID appears in countriesid, in CSV row order rather than argument
     * order, inside an array as long as the argument. If fewer rows match than the array can hold,
     * the trailing slots stay null. A duplicated ID in the argument counts toward the length but
     * matches only once per row.
     */
    public static CountryData[] getCountryData(int[] countriesid) {         //传入的是当前关卡的国家id
        CountryData[] data = new CountryData[countriesid.length];
        int k = 0;
        CsvReader reader = new CsvReader(Gdx.files.internal("data/countries.csv").reader());
        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                // The ID is parsed as a byte, so country IDs in the CSV must fit in -128 to 127.
                // isInCountries widens the value to int for the comparison.
                byte Id = Byte.parseByte(reader.get("ID"));
                if (isInCountries(countriesid, Id)) {
                    CountryData countryData = new CountryData(Id);
                    countryData.setName(reader.get("Name"));
                    String str = reader.get("InfoDegree");
                    if (str != null && !str.equals("")) {
                        countryData.setInfoDegree(Float.parseFloat(str));
                    }

                    str = reader.get("RichDegree");
                    if (str != null && !str.equals("")) {
                        countryData.setRichDegree(Float.parseFloat(str));
                    }

                    str = reader.get("PopulationDensity");
                    if (str != null && !str.equals("")) {
                        countryData.setPopulationDensity(Float.parseFloat(str));
                    }

                    str = reader.get("OutProbability");
                    if (str != null && !str.equals("")) {
                        countryData.setOutProbability(Float.parseFloat(str));
                    }

                    countryData.setTag(reader.get("Tag"));
                    // Population is required. A blank cell reaches Long.parseLong, which throws
                    // NumberFormatException and aborts the whole load.
                    countryData.setPopulation(Long.parseLong(reader.get("Population")));

                    // NeighborCountryNum decides how many entries of NeighborCountries are read.
                    // For example, a count of 2 with "4,9,12" gives {4, 9}, and extra entries are
                    // ignored. A list shorter than the count throws
                    // ArrayIndexOutOfBoundsException.
                    str = reader.get("NeighborCountryNum");
                    if (str != null && !str.equals("")) {
                        byte num = Byte.parseByte(str);
                        countryData.setNeighbourCountryNum(num);
                        byte[] couns = new byte[num];
                        str = reader.get("NeighborCountries");
                        String[] counId = str.split(",");
                        for (int i = 0; i < num; i++) {
                            couns[i] = Byte.parseByte(counId[i]);
                        }
                        countryData.setNeighbourCountries(couns);
                    }

                    str = reader.get("AcceptDegree");
                    if (str != null && !str.equals("")) {
                        countryData.setAcceptDegree(Float.parseFloat(str));
                    }

                    str = reader.get("Funds");
                    if (str != null && !str.equals("")) {
                        countryData.setFunds(Integer.parseInt(str));
                    }

                    str = reader.get("area");
                    if (str != null && !str.equals("")) {
                        // area is parsed as a short, so the value must lie between -32768 and
                        // 32767.
                        countryData.setArea(Short.parseShort(str));
                    }
                    str = reader.get("PredictDay");
                    if (str != null && !str.equals("")) {
                        countryData.setCriticalPoint(Integer.parseInt(str));
                    }

                    // Each flag column from here to War follows the same rule: 0 means false, any
                    // other integer such as 2 or -1 means true, and a blank cell leaves the
                    // default.
                    str = reader.get("IsCountryside");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setCountryside(false);
                        } else {
                            countryData.setCountryside(true);
                        }
                    }

                    str = reader.get("IsWet");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setWet(false);
                        } else {
                            countryData.setWet(true);
                        }
                    }

                    str = reader.get("IsDry");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setIfDry(false);
                        } else {
                            countryData.setIfDry(true);
                        }
                    }

                    str = reader.get("IsCity");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setCity(false);
                        } else {
                            countryData.setCity(true);
                        }
                    }

                    str = reader.get("IsRich");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setRich(false);
                        } else {
                            countryData.setRich(true);
                        }
                    }

                    str = reader.get("LowEducation");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setLowEducation(false);
                        } else {
                            countryData.setLowEducation(true);
                        }
                    }

                    str = reader.get("LowTechnology");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setLowtechnology(false);
                        } else {
                            countryData.setLowtechnology(true);
                        }
                    }

                    str = reader.get("War");
                    if (str != null && !str.equals("")) {
                        int flag = Integer.parseInt(str);
                        if (flag == 0) {
                            countryData.setWar(false);
                        } else {
                            countryData.setWar(true);
                        }
                    }

                    // points is a flat x,y list, and pos.length / 2 points are built from it. For
                    // example, "10,20,30,40" becomes (41, 66) and (61, 86) after the fixed +31 and
                    // +46 offsets. A trailing odd value is dropped, and a lone value is ignored.
                    str = reader.get("points");
                    if (str != null && !str.equals("")) {
                        String[] pos = str.split(",");
                        if (pos.length > 1) {
                            Vector2[] vectors = new Vector2[pos.length / 2];
                            for (int i = 0; i < vectors.length; i++) {
                                vectors[i] = new Vector2();
                                vectors[i].x = Float.parseFloat(pos[i * 2]) + 31;
                                vectors[i].y = Float.parseFloat(pos[i * 2 + 1]) + 46;
                            }
                            countryData.setPoints(vectors);
                        }
                    }
                    // k counts the matches stored so far. When it reaches the requested length,
                    // the method returns straight from the try block, and the finally block still
                    // closes the reader.
                    data[k] = countryData;
                    k++;
                    if (k == countriesid.length) {
                        return data;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return data;
    }

    /**
     * A linear scan over the requested IDs, run once for each CSV row.
     */
    private static boolean isInCountries(int[] countries, int id) {
        for (int i = 0; i < countries.length; i++) {
            if (id == countries[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns one ShotEventData per row of mission.csv, in file order. It reads the same condition
     * columns as getNewsData plus mission-specific ones. Error handling matches getNewsData.
     */
    public static Array<ShotEventData> getShotEventData() {
        Array<ShotEventData> shotEvents = new Array<ShotEventData>();
        CsvReader reader = new CsvReader(Gdx.files.internal("data/mission.csv").reader());
        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                ShotEventData event = new ShotEventData();
                event.setID(Integer.parseInt(reader.get("ID")));//设置ID（应获取ID列中的文字，再将其转换成整数，Parse是转换的意思）
                event.setDescription(reader.get("News"));//设置新闻
                event.setName(reader.get("Name"));//设置名字
                event.setDescriptionCn(reader.get("Chinese"));//设置中文
                String str = reader.get("ConditionType");//获取筛选条件
                if (str != null && !str.equals("")) {
                    event.setCondType(Byte.parseByte(str));
                }
                str = reader.get("minnumber1");//获取最小接受值
                if (str != null && !str.equals("")) {
                    event.setCond1Value1(Long.parseLong(str));//str-string转成long
                }
                str = reader.get("maxnumber1");//获取最大接受值
                if (str != null && !str.equals("")) {
                    event.setCond1Value2(Long.parseLong(str));
                }
                str = reader.get("minnumber2");//再获取第二个最小
                if (str != null && !str.equals("")) {
                    event.setCond2Value1(Long.parseLong(str));
                }
                str = reader.get("maxnumber2");//再获取第二个最大
                if (str != null && !str.equals("")) {
                    event.setCond2Value2(Long.parseLong(str));
                }
                //设置国家ID
                str = reader.get("TriggerCountry");
                if (str != null && !str.equals("")) {
                    event.setTriggerCountry(Integer.parseInt(str));
                }
                //对应奖励当中的数值
                str = reader.get("reward");
                if (str != null && !str.equals("")) {
                    event.setReward(Integer.parseInt(str));
                }
                str = reader.get("time");
                if (str != null && !str.equals("")) {
                    event.setTime(Integer.parseInt(str));
                }
                str = reader.get("targetNum");
                if (str != null && !str.equals("")) {
                    event.setTargetNum(Integer.parseInt(str));
                }
                str = reader.get("layout");
                if (str != null && !str.equals("")) {
                    // layout is kept as the raw string and is not split or parsed here.
                    event.setLayout(str);
                }
                str = reader.get("Probability");
                if (str != null && !str.equals("")) {
                    event.setProp(Byte.parseByte(str));
                }
                str = reader.get("pollingTimes");
                if (str != null && !str.equals("")) {
                    event.setPollingTimes(Integer.parseInt(str));
                }
                // HP, damage and hitRate have no blank check. Every row must fill them, or
                // NumberFormatException aborts the load.
                event.hp = Integer.parseInt(reader.get("HP"));
                event.damage = Integer.parseInt(reader.get("damage"));
                event.hitRate = Float.parseFloat(reader.get("hitRate"));
                shotEvents.add(event);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return shotEvents;
    }

    /**
     * Stores levels in a fixed 30-slot array by row order, so a 31st data row throws
     * ArrayIndexOutOfBoundsException. Slots past the last row stay null. levelId is kept
     * separately, converted to 0-based.
     */
    public static LevelData[] getLevelData() {
        LevelData[] data = new LevelData[30];
        int i = 0;
        CsvReader reader = new CsvReader(Gdx.files.internal("data/LevelData.csv").reader());
        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                LevelData level = new LevelData();
                level.name = reader.get("Name");
                level.levelId = Integer.parseInt(reader.get("level")) - 1;
                level.attributeType = Integer.parseInt(reader.get("attributionType"));
                String str = reader.get("countryID");
                // This cell is checked only for null. An empty countryID splits into one empty
                // string and fails in Integer.parseInt, so every level row needs at least one
                // country ID.
                if (str != null) {
                    String[] strs = str.split(",");
                    level.countryId = new int[strs.length];
                    for (int j = 0; j < strs.length; j++) {
                        level.countryId[j] = Integer.parseInt(strs[j]);
                    }
                }
                str = reader.get("timeLimit");
                if (str != null && !str.equals("")) {
                    level.timeLimit = Integer.parseInt(str);
                } else {
                    // -1 marks a level with no time limit. The two limits below use the same
                    // convention.
                    level.timeLimit = -1;
                }

                str = reader.get("timemachineLimit");
                if (str != null && !str.equals("")) {
                    level.timemachineLimit = Integer.parseInt(str);
                } else {
                    level.timemachineLimit = -1;
                }

                str = reader.get("informationPoints");
                if (str != null && !str.equals("")) {
                    level.informationPoints = Integer.parseInt(str);
                } else {
                    level.informationPoints = -1;
                }

                // firstMissionID is required, and a blank cell throws NumberFormatException.
                // missionID below is optional and stays unset when blank.
                level.firstMissionId = Integer.parseInt(reader.get("firstMissionID"));
                str = reader.get("missionID");
                if (str != null && !str.equals("")) {
                    String[] strs = str.split(",");
                    level.missionID = new int[strs.length];
                    for (int j = 0; j < strs.length; j++) {
                        level.missionID[j] = Integer.parseInt(strs[j]);
                    }
                }
                data[i] = level;
                i++;

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return data;
    }

    /**
     * Fills a fixed 14-slot array in row order. More than 14 rows throws
     * ArrayIndexOutOfBoundsException, and fewer leave trailing nulls. ID and eventID must be
     * integers in every row.
     */
    public static AchievementData[] getAchievementData() {
        AchievementData[] data = new AchievementData[14];
        int i = 0;
        CsvReader reader = new CsvReader(Gdx.files.internal("data/achievement.csv").reader());
        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                AchievementData achievement = new AchievementData();
                achievement.id = Integer.parseInt(reader.get("ID"));
                achievement.name = reader.get("name");
                achievement.chinese = reader.get("Chinses");
                achievement.description = reader.get("description");
                achievement.eventID = Integer.parseInt(reader.get("eventID"));
                data[i] = achievement;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return data;
    }

    /**
     * Fills a fixed 29-slot array in row order, with the same overflow and null-tail rule as
     * getAchievementData. ID, type and quality are required. The numeric stats after them are
     * optional, and a blank one keeps the default.
     */
    public static RobotData[] getRobotData() {
        RobotData[] data = new RobotData[29];
        int i = 0;
        CsvReader reader = new CsvReader(Gdx.files.internal("data/robotData.csv").reader());

        try {
            reader.readHeaders();
            while (reader.readRecord()) {
                RobotData robot = new RobotData();
                robot.ID = Integer.parseInt(reader.get("ID"));
                robot.type = Integer.parseInt(reader.get("type"));
                robot.equipmentName = reader.get("equipmentName");
                robot.displayName = reader.get("displayName");
                robot.quality = Integer.parseInt(reader.get("quality"));
                String str = reader.get("reloadTime");
                if (str != null && !str.equals("")) {
                    robot.reloadTime = Float.parseFloat(str);
                }
                str = reader.get("magazine");
                if (str != null && !str.equals("")) {
                    robot.magazine = Integer.parseInt(str);
                }
                str = reader.get("HP");
                if (str != null && !str.equals("")) {
                    robot.HP = Integer.parseInt(str);
                }
                str = reader.get("shield");
                if (str != null && !str.equals("")) {
                    robot.shield = Integer.parseInt(str);
                }
                str = reader.get("damage");
                if (str != null && !str.equals("")) {
                    robot.damage = Integer.parseInt(str);
                }
                str = reader.get("price");
                if (str != null && !str.equals("")) {
                    robot.price = Integer.parseInt(str);
                }
                // Description is copied as read with no blank check, so an empty cell is stored as
                // whatever the reader returns for it.
                robot.Description = reader.get("Description");
                data[i] = robot;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            reader.close();
        }
        return data;
    }
}
