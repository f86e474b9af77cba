/*
 * Pairs PageRequest's paging fields with one AssessQuery of filters, held in taskWhereQuery and
 * null until set.
 */
package com.beldetor.dto.buy.newassess;

import com.beldetor.library.entity.PageRequest;

public class TaskQueryRequest extends PageRequest {
    private AssessQuery taskWhereQuery;

	public AssessQuery getTaskWhereQuery() {
		return taskWhereQuery;
	}

	public void setTaskWhereQuery(AssessQuery taskWhereQuery) {
		this.taskWhereQuery = taskWhereQuery;
	}
}
