// The shared folder over the editor's upload server: /fileList, /fileUpload, /fileDownload, /fileDel.
var list = document.getElementById('files');

function show(text) {
  document.getElementById('status').textContent = text;
}

function request(method, url, body, done) {
  var xhr = new XMLHttpRequest();
  xhr.open(method, url);
  if (typeof body === 'string') {
    xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  }
  xhr.onload = function () { done(xhr.responseText); };
  xhr.onerror = function () { show('The editor cannot be reached.'); };
  xhr.send(body);
}

function refresh() {
  request('GET', '/fileList', null, function (text) {
    var res = JSON.parse(text);
    list.innerHTML = '';
    if (!res.success) {
      show(res.message);
      return;
    }
    if (!res.items.length) {
      list.textContent = list.getAttribute('data-empty');
    }
    res.items.forEach(function (file) {
      var item = document.createElement('li');
      var link = document.createElement('a');
      link.href = '/fileDownload?' + encodeURIComponent(file.name);
      link.textContent = file.name + ' (' + file.sizeKb.toFixed(1) + ' KB)';
      link.setAttribute('download', file.name);
      var del = document.createElement('button');
      del.textContent = list.getAttribute('data-delete');
      del.onclick = function () {
        request('POST', '/fileDel', 'name=' + encodeURIComponent(file.name), function (reply) {
          show(reply);
          refresh();
        });
      };
      item.appendChild(link);
      item.appendChild(del);
      list.appendChild(item);
    });
  });
}

document.getElementById('upload').onsubmit = function (event) {
  event.preventDefault();
  request('POST', '/fileUpload', new FormData(this), function (reply) {
    show(reply);
    refresh();
  });
};

refresh();
