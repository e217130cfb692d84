package com.landalia.subwaymaps;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f040021;
    public static int ic_launcher_background = 0x7f040045;
    public static int purple_200 = 0x7f04005c;
    public static int purple_500 = 0x7f04005d;
    public static int purple_700 = 0x7f04005e;
    public static int teal_200 = 0x7f04006b;
    public static int teal_700 = 0x7f04006c;
    public static int white = 0x7f040071;

    private color() {}
  }

  public static final class drawable {
    public static int about = 0x7f060057;
    public static int baseline_subway_48 = 0x7f06005b;
    public static int exchange = 0x7f060077;
    public static int ic_launcher_background = 0x7f060080;
    public static int ic_launcher_foreground = 0x7f060081;
    public static int privacy = 0x7f060090;
    public static int subway = 0x7f060091;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0b0000;
    public static int ic_launcher_foreground = 0x7f0b0001;
    public static int ic_launcher_round = 0x7f0b0002;

    private mipmap() {}
  }

  public static final class raw {
    public static int privacyandroid = 0x7f0c0000;

    private raw() {}
  }

  public static final class string {
    public static int Amsterdam = 0x7f0d0000;
    public static int AppBarMenuItemText = 0x7f0d0001;
    public static int ApplicationTitle = 0x7f0d0002;
    public static int Atlanta = 0x7f0d0003;
    public static int London = 0x7f0d0004;
    public static int Los_Angeles = 0x7f0d0005;
    public static int Madrid = 0x7f0d0006;
    public static int Moscow = 0x7f0d0007;
    public static int Osaka = 0x7f0d0008;
    public static int Paris = 0x7f0d0009;
    public static int Roma = 0x7f0d000a;
    public static int SF_Bay_Area = 0x7f0d000b;
    public static int Stockholm = 0x7f0d000c;
    public static int Sydney = 0x7f0d000d;
    public static int about = 0x7f0d0029;
    public static int app_name = 0x7f0d002a;
    public static int app_detail = 0x7f0d002b;
    public static int arPOIAround = 0x7f0d002c;
    public static int back = 0x7f0d002d;
    public static int beijing = 0x7f0d002e;
    public static int changchun = 0x7f0d003a;
    public static int changsha = 0x7f0d003b;
    public static int chengdu = 0x7f0d003c;
    public static int chongqing = 0x7f0d003d;
    public static int crh_map = 0x7f0d0054;
    public static int crh_subway = 0x7f0d0055;
    public static int dalian = 0x7f0d0056;
    public static int description_id_inapp = 0x7f0d0057;
    public static int description_id_inapp_board = 0x7f0d0058;
    public static int dongguan = 0x7f0d0079;
    public static int email = 0x7f0d007b;
    public static int feedback = 0x7f0d0080;
    public static int foshan = 0x7f0d0081;
    public static int fuzhou = 0x7f0d0082;
    public static int gaoxiong = 0x7f0d0083;
    public static int guangzhou = 0x7f0d0084;
    public static int guiyang = 0x7f0d0085;
    public static int haerbin = 0x7f0d0086;
    public static int hangzhou = 0x7f0d0087;
    public static int hefei = 0x7f0d0088;
    public static int japan_subway = 0x7f0d008b;
    public static int japan_xgx = 0x7f0d008c;
    public static int jiali_home = 0x7f0d008d;
    public static int kunming = 0x7f0d008e;
    public static int mangu = 0x7f0d0090;
    public static int myapps = 0x7f0d0091;
    public static int myapps_error = 0x7f0d0092;
    public static int myapps_simple = 0x7f0d0093;
    public static int nanchang = 0x7f0d0094;
    public static int nanjing = 0x7f0d0095;
    public static int nanning = 0x7f0d0096;
    public static int newyork = 0x7f0d009b;
    public static int ningbo = 0x7f0d009c;
    public static int no_mail_client = 0x7f0d009d;
    public static int privacy = 0x7f0d00ac;
    public static int qingdao = 0x7f0d00ad;
    public static int rateMe = 0x7f0d00b0;
    public static int seoul = 0x7f0d00bb;
    public static int shanghai = 0x7f0d00bc;
    public static int share_qr = 0x7f0d00bd;
    public static int shenyang = 0x7f0d00be;
    public static int shenzhen = 0x7f0d00bf;
    public static int shijiazhuang = 0x7f0d00c0;
    public static int suzhou = 0x7f0d00c4;
    public static int taibei = 0x7f0d00c7;
    public static int tianjin = 0x7f0d00c9;
    public static int tiebet = 0x7f0d00ca;
    public static int wenzhou = 0x7f0d00da;
    public static int wuhan = 0x7f0d00db;
    public static int wulumuqi = 0x7f0d00dc;
    public static int wuxi = 0x7f0d00dd;
    public static int xiamen = 0x7f0d00de;
    public static int xian = 0x7f0d00df;
    public static int xianggang = 0x7f0d00e0;
    public static int xindeli = 0x7f0d00e1;
    public static int xinjiapo = 0x7f0d00e2;
    public static int zhengzhou = 0x7f0d00e3;

    private string() {}
  }

  public static final class style {
    public static int Theme_Subwaymaps = 0x7f0e010e;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f100000;
    public static int data_extraction_rules = 0x7f100001;

    private xml() {}
  }
}
