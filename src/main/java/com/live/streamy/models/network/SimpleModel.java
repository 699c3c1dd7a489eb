/*
 * Response type with only the fields inherited from AbstractApiModel.
 */
package com.live.streamy.models.network;

import com.live.streamy.models.AbstractApiModel;

public class SimpleModel extends AbstractApiModel {

}
