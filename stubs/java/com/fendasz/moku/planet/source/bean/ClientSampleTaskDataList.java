// Stand-in for the Moku ad SDK (not served by any registry): one page of the task list (what JS receives).
package com.fendasz.moku.planet.source.bean;

import java.util.ArrayList;
import java.util.List;

public class ClientSampleTaskDataList {
    public int pageNo;
    public int pageSize;
    public int total;
    public List<Task> list = new ArrayList<>();

    public static class Task {
        public int id;
        public String name;
        public String reward;

        public Task(int id, String name, String reward) {
            this.id = id;
            this.name = name;
            this.reward = reward;
        }
    }
}
