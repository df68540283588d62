/*
 * Response type for a module list: data is a list of ModuleGroup, each holding an id, a title and
 * its MatchRankUser entries.
 */
package unnamed;

import com.quanorio.tougu.net.result.TouguBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块list返回类
 */
public class ModuleListResult2 extends TouguBaseResult {

    /**
     * 数据对象
     */
    private List<ModuleGroup> data;

    /**
     * Creates and stores an empty list when the response had none, so callers can iterate without
     * a null check; the stored list itself is returned.
     */
    public List<ModuleGroup> getData() {
        if (data == null)
            data = new ArrayList<ModuleGroup>();
        return data;
    }

    public void setData(List<ModuleGroup> data) {
        this.data = data;
    }

    public static class ModuleGroup {
        private int moduleId;
        private String moduleTitile;//模块标题
        private List<MatchRankUser> moduleList;

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleTitile() {
            return moduleTitile;
        }

        public void setModuleTitile(String moduleTitile) {
            this.moduleTitile = moduleTitile;
        }

        /**
         * Same lazy empty-list rule for a group's entries.
         */
        public List<MatchRankUser> getModuleList() {
            if(moduleList == null){
                moduleList = new ArrayList<>();
            }
            return moduleList;
        }

        public void setModuleList(List<MatchRankUser> moduleList) {
            this.moduleList = moduleList;
        }
    }

}
