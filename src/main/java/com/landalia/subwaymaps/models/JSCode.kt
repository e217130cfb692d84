/*
 * Holds two HTML pages as Kotlin strings, one built on the AMap subway API and one on the Baidu
 * subway API, and each draws one city's subway map inside a single div. Both pages carry the
 * literal token (((cityName))) in a quoted script string, so a caller must replace that token with
 * a city name before loading the page into a web view. Each page matches the name as a substring
 * against a city list and uses the first hit's code to start the map. trimIndent removes the
 * shared leading whitespace of each template, which does not change how a browser reads the
 * markup.
 */
package com.landalia.subwaymaps.models

/**
 * AMap subway page. The token (((cityName))) stands for the city name in the script. It is matched
 * with includes against the embedded citylist, and the first entry in list order that contains it
 * wins, so 北京 selects 北京市 with adcode 1100. The loader URL names cbk as its callback, which makes
 * window.cbk the step that builds the map from cityCode. In the attribute, &amp; is read as & when
 * the page is parsed.
 */
val amap = """
<html>
<head>
    <meta charset="UTF-8">
    <!--重要meta, 必须!-->
    <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=2.0, minimum-scale=0.2,shrink-to-fit=no user-scalable=1"/>
    <title></title>
</head>

<body>
    <div id="mysubway"></div>
    <script src="https://webapi.amap.com/subway?v=1.0&amp;key=YOUR_AMAP_KEY&amp;callback=cbk"></script>
    <script type="text/javascript">
    
        const cityListJSON = `
         {"citylist":[{"spell":"beijing","adcode":"1100","cityname":"北京市"},{"spell":"guangzhou","adcode":"4401","cityname":"广州市"},{"spell":"shanghai","adcode":"3100","cityname":"上海市"},{"spell":"tianjin","adcode":"1200","cityname":"天津市"},{"spell":"chongqing","adcode":"5000","cityname":"重庆市"},{"spell":"shenyang","adcode":"2101","cityname":"沈阳市"},{"spell":"nanjing","adcode":"3201","cityname":"南京市"},{"spell":"wuhan","adcode":"4201","cityname":"武汉市"},{"spell":"chengdu","adcode":"5101","cityname":"成都市"},{"spell":"xian","adcode":"6101","cityname":"西安市"},{"spell":"shijiazhuang","adcode":"1301","cityname":"石家庄市"},{"spell":"taiyuan","adcode":"1401","cityname":"太原市"},{"spell":"zhengzhou","adcode":"4101","cityname":"郑州市"},{"spell":"luoyang","adcode":"4103","cityname":"洛阳市"},{"spell":"xuchang","adcode":"4110","cityname":"许昌市"},{"spell":"dalian","adcode":"2102","cityname":"大连市"},{"spell":"changchun","adcode":"2201","cityname":"长春市"},{"spell":"haerbin","adcode":"2301","cityname":"哈尔滨市"},{"spell":"huhehaote","adcode":"1501","cityname":"呼和浩特市"},{"spell":"wuxi","adcode":"3202","cityname":"无锡市"},{"spell":"suzhou","adcode":"3205","cityname":"苏州市"},{"spell":"xuzhou","adcode":"3203","cityname":"徐州市"},{"spell":"changzhou","adcode":"3204","cityname":"常州市"},{"spell":"jinan","adcode":"3701","cityname":"济南市"},{"spell":"qingdao","adcode":"3702","cityname":"青岛市"},{"spell":"hefei","adcode":"3401","cityname":"合肥市"},{"spell":"wuhu","adcode":"3402","cityname":"芜湖市"},{"spell":"chuzhou","adcode":"3411","cityname":"滁州市"},{"spell":"hangzhou","adcode":"3301","cityname":"杭州市"},{"spell":"ningbo","adcode":"3302","cityname":"宁波市"},{"spell":"shaoxing","adcode":"3306","cityname":"绍兴市"},{"spell":"wenzhou","adcode":"3303","cityname":"温州市"},{"spell":"jinhua","adcode":"3307","cityname":"金华市"},{"spell":"taizhou","adcode":"3310","cityname":"台州市"},{"spell":"fuzhou","adcode":"3501","cityname":"福州市"},{"spell":"xiamen","adcode":"3502","cityname":"厦门市"},{"spell":"changsha","adcode":"4301","cityname":"长沙市"},{"spell":"xiangtan","adcode":"4303","cityname":"湘潭市"},{"spell":"xiangxi","adcode":"4331","cityname":"湘西土家族苗族自治州"},{"spell":"shenzhen","adcode":"4403","cityname":"深圳市"},{"spell":"foshan","adcode":"4406","cityname":"佛山市"},{"spell":"dongguan","adcode":"4419","cityname":"东莞市"},{"spell":"nanning","adcode":"4501","cityname":"南宁市"},{"spell":"nanchang","adcode":"3601","cityname":"南昌市"},{"spell":"guiyang","adcode":"5201","cityname":"贵阳市"},{"spell":"kunming","adcode":"5301","cityname":"昆明市"},{"spell":"lanzhou","adcode":"6201","cityname":"兰州市"},{"spell":"nantong","adcode":"3206","cityname":"南通市"},{"spell":"wulumuqi","adcode":"6501","cityname":"乌鲁木齐市"},{"spell":"xianggang","adcode":"8100","cityname":"香港特别行政区"},{"spell":"aomen","adcode":"8200","cityname":"澳门特别行政区"}]} `;
        
        const {citylist} = JSON.parse(cityListJSON)
        
    var cityCode = '';
    
    const subwayCityName = '(((cityName)))';

    const selectItem = citylist.find((item)=>  { 
        //console.log(item.cityname); 
        return  item.cityname.includes(subwayCityName)
        } )

        console.log(selectItem);
        cityCode = selectItem.adcode || '';
        window.cbk = function() {
            var mysubway = subway("mysubway", {
                adcode: cityCode
            });
        };
    </script>
</body>

</html>

""".trimIndent()

/**
 * Baidu variant of the same page. The API script is a plain, synchronous tag in the head, so
 * BMapSub is already defined when the body script runs, and no callback is needed as in the AMap
 * page. The city list comes from BMapSub.SubwayCitiesList instead of embedded JSON, and the loop
 * keeps the first entry whose name contains the token through indexOf, then breaks. If nothing
 * matches, subwaycity stays null and reading subwaycity.citycode throws, so no map is drawn. The
 * raw & in the src URL parses the same as &amp;. The map fills the full-size container and starts
 * at zoom 0.5.
 */
val baidu = """
<!DOCTYPE html>
<html>
<head>
    <meta charset="utf-8" />
    <meta name="viewport" content="initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no" />
    <title></title>
    
    <script type="text/javascript" src="https://api.map.baidu.com/api?type=subway&v=1.0&ak=YOUR_BAIDU_AK"></script>
    
    <style type="text/css">
     
        #container {
            height: 100%;
            width: 100%;
        }
    </style>
</head>

<body>
    <div id="container"></div>
    <script type="text/javascript">
  
        var subwayCityName = '(((cityName)))';
        
        var list = BMapSub.SubwayCitiesList;
        
        var subwaycity = null;
        for (var i = 0; i < list.length; i++) {
            //"香港特别行政区"
            //if (list[i].name === subwayCityName) {
            if (list[i].name.indexOf(subwayCityName) > -1) {
                subwaycity = list[i];
                break;
            }
        }
    
        //获取北京地铁数据-初始化地铁图
        var subway = new BMapSub.Subway('container', subwaycity.citycode);
        subway.setZoom(0.5);
    
    </script>
</body>

</html>

""".trimIndent()
