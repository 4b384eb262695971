/*
 * Runs the world side of the simulation one day at a time. init builds a CountryHandle for each
 * country of the level chosen by Setting.level, puts every id in the uninfected list and sums
 * population and funds. Each handle() call advances the date, steps every infected country and
 * lets it try to infect another, then sums all country counts into the world spreadData and
 * records them. Country ids move between the uninfected, infected and dead lists through
 * startSpread, infectOtherCountry and the deathFinish callback. Country callbacks go to one
 * WorldhanListener, which must be set before handle() runs because several calls use it directly.
 */
package com.jalnolia.plague.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.jalnolia.plague.evolution.EvolutHandle;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.CureHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyLog;
import com.jalnolia.plague.utils.MyRandom;
import com.jalnolia.plague.utils.WorldDate;

import java.util.HashMap;

public class WorldHandle extends BaseHandle {

    public WorldHandleData data;
    /**
     * Countries reported fully dead through deathFinish; success fires when this equals the number
     * of countries.
     */
    private int deathNum ;//死完国家数量
    public WorldDate date ;

    private WorldhanListener worldHandleListener;

    /**
     * Days left until a random DNA point; reset to 1 to 15, since nextInt(15) gives 0 to 14.
     */
    public int pointAddInterval = 0;//每隔一段时间就可以随机加分。由AI病毒这条红线的国家加

    public float totalFunc;//总的防疫经费
    Record record;

    /**
     * Instantiates a new world handle.
     */
    public WorldHandle() {
        init();
    }

    /**
     * 初始化世界数据
     */
    private void init() {
        Record.onCreate();//动态记录数据初始化
        date = new WorldDate();
        data = new WorldHandleData();
        // The loop reads countryDatas[i] together with countries[i], so both arrays must share
        // order and length.
        int []countries = Resource.levelData[Setting.level].countryId;
        long population = 0;
        CountryData []countryDatas = Resource.getCountryData(countries);
        for (int i=0;i<countries.length;i++){
            CountryData countryData = countryDatas[i];
            CountryHandle countryHandle = new CountryHandle(countryData);
            data.countryList.put(countryHandle.getID(),countryHandle);
            // Every country starts uninfected; startSpread moves the first one across.
            data.unInfectCounList.add((int) countryData.getID());
            population += countryData.getPopulation();//国家人口添加到世界人口中
            countryHandle.setListener(countryHandleListener);
            totalFunc += countryData.getFunds();
        }
        data.setPopulation(population);
        data.setName("World");
        // -1 is the world's id, matching getData(-1), which returns this handle.
        data.ID = -1;
        loadData(data);
        pointAddInterval = MyRandom.getInstance().nextInt(15)+1;
    }


    public void handle() {
        days++;
        date.handle();
        long tempInfect = 0;
        long tempDeath = 0;
        long tempOtherDeathNum = 0;
        // Failure is reported when no country is infected while some remain uninfected; the day
        // still runs, so it can be reported again on later days.
        if (data.infectedCounList.size == 0 && data.unInfectCounList.size > 0) {
            worldHandleListener.faliure();
        }
        for (int id : data.infectedCounList) {
            CountryHandle country = data.countryList.get(id);
            country.handle();
            infectOtherCountry(country);
        }
        // Sums over every country, not just infected ones, so countries in all three lists count
        // toward the world totals.
        for (CountryHandle country : data.countryList.values()) {
            tempInfect += country.getInfectNum();
            tempOtherDeathNum += country.getOtherDeathNum();
            tempDeath += country.getInfectDeathNum();
        }
        spreadData.setWorldInfectNum(tempInfect);
        spreadData.setWorldInfectDeathNum(tempDeath);
        spreadData.setWorldOtherDeathNum(tempOtherDeathNum);
        Record.recordWorldData(days,getInfectNum(),getDeath());

        // When the countdown runs out, a random infected country, or a dead one if none is
        // infected, grants one point only if its status is one of the four listed. Otherwise the
        // interval stays at or below zero and the draw is retried the next day.
        pointAddInterval--;
        if (pointAddInterval<=0){
            CountryHandle handle = getRandomInfectCou();
            if (handle!=null && (handle.getStatus() == CountryHandle.CountryStatus.DEATHING||
                    handle.getStatus() == CountryHandle.CountryStatus.INFECT_DEATHING||
                    handle.getStatus() == CountryHandle.CountryStatus.INFECTED_NODEATH||
                    handle.getStatus() == CountryHandle.CountryStatus.INFECTING)){
                worldHandleListener.addDnaPointsFromCountry(handle,1,2,true);
                pointAddInterval = MyRandom.getInstance().nextInt(15)+1;
                if (MyLog.ON) MyLog.log("AIPOINT","add AIPoint: 1,   Random, TimeInterval : "+pointAddInterval);
            }

        }
    }


    /**
     * Picks uniformly from the infected list, falling back to the dead list; with both empty it
     * looks up id -1, which gives null unless that key is present, and handle() checks for null.
     */
    private CountryHandle getRandomInfectCou(){
        int countryId = -1;
        int index = 0;
        if (data.infectedCounList.size>0){
            index = MyRandom.getInstance().nextInt(data.infectedCounList.size);
            countryId = data.infectedCounList.get(index);
        } else if (data.deathCounList.size>0) {
            index = MyRandom.getInstance().nextInt(data.deathCounList.size);
            countryId = data.deathCounList.get(index);
        }
        return data.countryList.get(countryId);
    }

    /**
     * Infect other country.
     *
     * @param countrySrc the country src
     * @return true, if successful
     */
    //有AI病毒的就传播出去
    private boolean infectOtherCountry(CountryHandle countrySrc) {
        // Only a country carrying the AI virus spreads. On a coin flip the target is one of the
        // three uninfected countries with the highest info degree, otherwise a random neighbour.
        // Success moves the target's id from the uninfected to the infected list, and the listener
        // hears of every attempt, failed or not.
        boolean flag = false;
        if (!countrySrc.isCarryAIVirus())
            return flag;
        //固定概率 ai病毒 ：朝着信息传播程度最高的国家攻击 0.5  简单模型，只有病毒的国家主动去找别的国家，因为会有传播
        //否则朝着随机一个邻国传播
        if (MyRandom.getInstance().nextBoolean()) {//选择信息传播度最高的未感染国家
            //计算出未感染中信息传播程度最高的
            CountryHandle country = getCountryMaxInfoDegree();
            if (country != null) {
                flag = country.countryInfected();//根据信息最高来
                if (flag) {
                    data.infectedCounList.add(country.getID());
                    data.unInfectCounList.removeValue(country.getID(), true);
                }
                if (worldHandleListener != null) {
                    worldHandleListener.spread(countrySrc, country, flag);
                }
            }
        } else {
            //邻国
            CountryHandle country = getNeighborCountry2Infect(countrySrc);
            // A neighbour that is already infected, or absent from this level's countryList, is
            // skipped without notifying the listener.
            if (country != null && !country.isInfected()) {
                flag = country.countryInfected();
                if (flag) {
                    data.infectedCounList.add(country.getID());
                    data.unInfectCounList.removeValue(country.getID(), true);
                }
                if (worldHandleListener != null) {
                    worldHandleListener.spread(countrySrc, country, flag);
                }
            }
        }
        return flag;
    }

    /**
     * 随机获取一个邻国，没有邻国时返回null
     */
    public CountryHandle getNeighborCountry2Infect(CountryHandle countryHandle) {
        int num = countryHandle.getNeighbourCountryNum();
        if (num == 0) {
            return null;
        }
        else {

            // Neighbour ids are resolved through countryList, so an entry is null when that
            // neighbour is not part of the level.
            CountryHandle[] selectedCountries = new CountryHandle[num];
            for (int k = 0; k < countryHandle.getNeighbourCountryNum(); k++) {
                selectedCountries[k] = data.countryList.get(countryHandle.getNeighbourCountries()[k]);
            }
                return selectedCountries[MyRandom.getInstance().nextInt(num)];


            }
    }


    /**
     * 在没有感染的国家中信息度最高的三个里随机取一个
     */
    private CountryHandle getCountryMaxInfoDegree() {
        // Up to three passes each pick the uninfected, not yet chosen country with the highest
        // info degree, keeping the first seen on ties; i ends as the number picked and one of them
        // is returned at random. With degrees 0.9, 0.4, 0.7, 0.8 the picks are 0.9, 0.8 and 0.7;
        // with no candidates it returns null.
        CountryHandle[] countries = new CountryHandle[3];
        int i = 0;
        for (; i < 3; i++) {
            CountryHandle selected = null;
            for (int id : data.unInfectCounList) {
                CountryHandle country = data.countryList.get(id);
                if (country.isInfected() || isSelected(countries, country)) {
                    continue;
                }
                if (selected == null) {
                    selected = country;
                    continue;
                }
                if (country.getInfoDegree() > selected.getInfoDegree()) {
                    selected = country;
                }
            }
            if (selected == null) {
                break;
            }

            countries[i] = selected;
        }
        if (i == 0){
            return null;
        }
        else {

            return countries[MyRandom.getInstance().nextInt(i)];
        }
    }


    /**
     * Start spread.
     *
     * @param Id the id
     */
    public void startSpread(int Id) {
        // Stores the start country and current date in data.record and appends the date and
        // country name to Setting.birthDay and Setting.birthPlace before taking the id off the
        // uninfected list.
        CountryHandle countryHandle = data.countryList.get(Id);
        data.record = new StartRecord(Id,date.getYear(),date.getMonth(),date.getDay());
        data.infectedCounList.add(Id);
        countryHandle.startSpread();//初始国家状台修改
        Setting.birthDay.append(date.toString());
        Setting.birthPlace.append(countryHandle.getName());
        data.unInfectCounList.removeValue(Id, true);
    }

    public void addDnaPoints() {
        GameHandle.evolutHandle.addDnaPoints(2);//每隔多少轮加多少分
    }

    /**
     * Types -1, -2 and -3 pick a random id from the uninfected, infected and dead lists; any other
     * value is returned as the id itself. If the chosen list is empty the negative type comes back
     * unchanged, which getData maps to the world handle.
     */
    public int getAimCountryId(int type) {
        int id = type;
        switch (type) {
            case -1://未感染国家
                int size = data.unInfectCounList.size;
                if (size>0) {
                    int index = MyRandom.getInstance().nextInt(size);
                    id = data.unInfectCounList.get(index);
                }
                break;
            case -2://已感染国家
                int size2 = data.infectedCounList.size;
                if (size2>0) {
                    int index2 = MyRandom.getInstance().nextInt(size2);
                    id = data.infectedCounList.get(index2);
                }
                break;
            case -3://死亡国家
                int size3 = data.deathCounList.size;
                if (size3>0) {
                    int index3 = MyRandom.getInstance().nextInt(size3);
                    id = data.deathCounList.get(index3);
                }
                break;
        }
        return id;
    }

    /**
     * Compares by reference; the null slots of a partly filled group never match a country.
     */
    private boolean isSelected(CountryHandle[] group, CountryHandle item) {
        for (int i = 0; i < group.length; i++) {
            if (item == group[i]) {
                return true;
            }
        }
        return false;
    }

    public void setWorldHandleListener(WorldhanListener worldHandleListener) {
        this.worldHandleListener = worldHandleListener;
    }

    /**
     * Spread data 2 country.
     *
     * @param country the country
     * @param aidata  the aidata
     * @param scope   特定的国家
     * @param upgrade the upgrade
     * @return true, if successful
     */
    private boolean addEvoData2Country(CountryHandle country, AIAttributeData aidata, int scope, boolean upgrade) {
        // Object type 0 adds the three evolution values, or subtracts them when not upgrading;
        // type 1 shifts accept degree by 0.2 either way; other types change nothing. It always
        // returns true.
        if (aidata.getObjectType() == 0) {//国家
            if (upgrade) {
                country.updateEvolution(aidata.getIntrusive(), aidata.getAutonomy(), aidata.getDestructiveness());
            } else {
                country.updateEvolution(-aidata.getIntrusive(), -aidata.getAutonomy(), -aidata.getDestructiveness());
            }
        } else if (aidata.getObjectType() == 1) {//人群对病毒的接受程度
            if (upgrade)
                country.addAcceptDegree(0.2f);
            else
                country.addAcceptDegree(-0.2f);
        }
        return true;
    }

    /*
     *存入evo中的已修改的国家，来判断同种群但地址不同的国家是否已经更新
     */
    public void updateEvoluteSpeed(EvolutHandle.ElementHandle aidata, boolean upgrade) {
        // isGet is indexed by country ID, so IDs must stay below Constant.COUNTRNUM. Each country
        // is affected at most once per call: with targets {1, 8}, a dry city is updated under
        // target 1 and skipped under target 8.
        boolean[] isGet = new boolean[Constant.COUNTRNUM];
        for (int j = 0; j < aidata.data.getEffectTargets().length; j++) {
            for (CountryHandle country : data.countryList.values()) {
                /*
                 * 对国家的影响分成 两种，对哪块地理特征的国家， 对哪种种群
                 * */
                if (!isGet[country.getID()]) {
                    isGet[country.getID()] = addEvo2Country(country, aidata.data, aidata.data.getEffectTargets()[j], upgrade);
                }
            }
        }
    }

    /**
     * Scopes 1 to 9 each test one country trait, and any other scope matches nothing. The effect
     * is applied only on a match, and the return value tells updateEvoluteSpeed whether to mark
     * the country done.
     */
    private boolean addEvo2Country(CountryHandle country, AIAttributeData aidata, int scope, boolean upgrade) {
        boolean flag = false;
        switch (scope) {
            case 1://城市
                if (country.isCity()) {
                    flag = true;
                }
                break;
            case 2://乡村
                if (country.isCountryside()) {
                    flag = true;
                }
                break;
            case 3://人群收入：贫穷
                if (!country.isRich())
                    flag = true;
                break;
            case 4://科技落后
                if (country.isLowtechnology()) {
                    flag = true;
                }
                break;
            case 5://文化落后
                if (country.isLowEducation()) {
                    flag = true;
                }
                break;
            case 6://文化发达
                if (!country.isLowEducation()) {
                    flag = true;
                }
                break;
            case 7://战争
                if (country.isWar()) {
                    flag = true;
                }
                break;
            case 8://干燥
                if (country.isIfDry()) {
                    flag = true;
                }
                break;
            case 9://潮湿
                if (country.isWet()) {
                    flag = true;
                }
                break;
        }
        if (flag) {
            addEvoData2Country(country, aidata, scope, upgrade);
        }
        return flag;
    }

    /**
     * Id -1, or any id not in countryList, yields the world handle itself.
     */
    public BaseHandle getData(int id) {
        BaseHandle temp;
        if (id == -1) {// 国家ID在这里有用
            temp = this;
        } else {
            temp = data.countryList.get(id);
            if (temp == null) {
                temp = this;
            }
        }

        return temp;
    }

    /**
     * Gets the total func.
     *
     * @return the total func
     */
    public float getTotalFunc() {
        return totalFunc;
    }

    public WorldDate getDate() {
        return date;
    }

    public void setDate(WorldDate date) {
        this.date = date;
    }

    /**
     * Holds the country handles by id, the three id lists that track each country's stage, and the
     * start record.
     */
    public static class WorldHandleData extends BaseData {
        public HashMap<Integer, CountryHandle> countryList = new HashMap<>();// 要保存的
        public Array<Integer> unInfectCounList = new Array<>();// 要保存的
        public Array<Integer> infectedCounList = new Array<>();// 要保存的
        public Array<Integer> deathCounList = new Array<>();// 死亡国家
        public StartRecord record;// 要保存的

        public WorldHandleData() {
            Record.onCreate();// 动态记录数据初始化
        }

        /**
         * libGDX Json writes the object's fields, so the output includes the country handles in
         * countryList.
         */
        public String toJsonString() {
            Json json = new Json();
            return json.prettyPrint(this);
        }
        @Override
        public void setPopulation(long population) {
            this.population = population;
        }
    }

    public static class StartRecord {
        public int ID = 0;
        public int year = 0;
        public int month = 0;
        public int day = 0;

        /**
         * A no-argument constructor lets libGDX Json create the record when reading it back.
         */
        public StartRecord() {
        }

        public StartRecord(int id, int year, int month, int day) {
            ID = id;
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    public interface WorldhanListener {
        void faliure();

        void success();

        void startCure();

        void addDnaPointsFromCountry(CountryHandle cou, int val, int type, boolean needTouch);

        void updateCountryCurrentFuns();

        void spread(CountryHandle src, CountryHandle aim, boolean result);

        void joinCure(CountryHandle cou);
    }

    /**
     * Instance field initializers run before the constructor body, so this listener already exists
     * when init attaches it to each country. It passes country events on to worldHandleListener.
     */
    CountryHandle.CountryHandleListener countryHandleListener = new CountryHandle.CountryHandleListener() {


        @Override
        public void joinCure(CountryHandle cou) {
            worldHandleListener.joinCure(cou);
        }

        @Override
        public void addDnaPoints(CountryHandle cou, int val, int type, boolean needTouch) {
            worldHandleListener.addDnaPointsFromCountry(cou, val, type, needTouch);
        }

        @Override
        public void updateCurrentFun() {
            worldHandleListener.updateCountryCurrentFuns();
        }

        @Override
        public void deathFinish(int id, boolean allDead) {
            // A fully dead country is counted and listed as dead; otherwise it goes back to the
            // uninfected list and can be infected again. Either way it leaves the infected list.
            if (allDead){
                deathNum++;
                data.deathCounList.add(id);
                if (deathNum == data.countryList.size()){
                    worldHandleListener.success();
                }
            }else {
                data.unInfectCounList.add(id);
                if (MyLog.ON)MyLog.log("Death","death > infect, country stop   "+id);
            }
            data.infectedCounList.removeValue(id,true);
        }

        @Override
        public void startCure() {
            // Cure start is passed on only while the cure state is still UNCURE, so later requests
            // are dropped.
            if (GameHandle.cureHandle.status == CureHandle.CureState.UNCURE) {
                worldHandleListener.startCure();
            }
        }
    };
}
