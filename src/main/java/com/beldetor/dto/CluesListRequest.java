/*
 * Adds nothing to PageRequest and carries only what it inherits.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class CluesListRequest extends PageRequest {
}
