/*
 * Wraps one level of a region tree. Each entry's regionId is passed back to fetch the next level
 * down, so going from province to district takes one request per level.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 省市区列表，regionId 为 0 时是省份，否则是该地区的下级
 */
public class RegionListBean extends BaseBean {

    private List<RegionInfo> result;

    public List<RegionInfo> getResult() {
        return result;
    }

    public void setResult(List<RegionInfo> result) {
        this.result = result;
    }

    public static class RegionInfo {

        //地区id，也是查下级时的参数
        private int regionId;
        //地区名称
        private String regionName;

        /**
         * This is an int, so an unset id reads 0, which is the same value that asks for provinces.
         */
        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}
