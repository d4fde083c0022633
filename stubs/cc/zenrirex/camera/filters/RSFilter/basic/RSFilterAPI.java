// TEMP (data): the RSFilterType enum of cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI until its owner lands it.
package cc.zenrirex.camera.filters.RSFilter.basic;

public class RSFilterAPI {
    public enum RSFilterType {

        RSFilterTypeNormal("原图"),
        RSFilterTypeMiYang("密阳"),
        RSFilterTypeHotPot("火锅英雄"),
        RSFilterTypeQingShu("情书"),
        RSFilterTypeMurder("杀人回忆"),
        RSFilterTypeGray("摩登时代"),
        RSFilterTypeIsland("禁闭岛"),
        RSFilterTypeXingJiChuanYue("星际穿越"),
        RSFilterTypePicNic("梦旅人"),
        RSFilterTypeTongHua("童话镇"),
        RSFilterTypeDianying("电影胶片"),
        RSFilterTypeXinLingBuShou("心灵捕手"),
        RSFilterTypeMalutianshi("马路天使"),
        RSFilterTypeHong("红气球"),
        RSFilterTypeLomo2("燃情岁月"),
        RSFilterTypeQiuTianTongHua("秋天童话"),
        RSFilterTypeHuaYangNianHua("花样年华"),
        RSFilterTypeLomo("经典LOMO"),
        RSFilterTypeDongJingAiQing("东京爱情"),
        RSFilterTypeBiHaiLanTian("碧海蓝天"),
        RSFilterTypeTianMiMi("甜蜜蜜"),
        RSFilterTypeShengXiaGuangNian("盛夏光年"),
        RSFilterTypeGunGunHongChen("滚滚红尘"),
        RSFilterTypeChunGuangZhaXie("春光乍泄"),
        RSFilterTypeLaoDianying("老电影"),
        RSFilterTypeHighKey("罗马假日"),
        RSFilterJuly("七月"),
        RSFilterHatch("漫画风"),
        RSFilterAnsheng("安生"),
        RSFilterBaoshi("宝石"),
        RSFilterTypeAppletransfer("流金岁月"),
        RSFilterTypeAppleinstant("明信片"),
        /**
         * The 11 entries from here to the end (indices 32 to 42) have no case in createFilter and
         * yield a pass-through filter.
         */
        RSFilterTemp("色温"),
        RSFilterBrightness("亮度"),
        RSFilterContrast("对比度"),
        RSFilterTint("色调"),
        RSFilterTilt("移轴"),
        RSFilterSharpness("锐化"),
        RSFilterVigntte("暗角"),
        RSFilterSaturation("饱和度"),
        RSFilterNoise("颗粒"),
        RSFilterShadowReduce("阴影"),
        RSFilterHighLight("高光减淡"),
        ;

        public String label;   // 滤镜名字
        RSFilterType(String label){
            this.label = label;
        }
        public String getName(){
            return this.label;
        }
    }
}
