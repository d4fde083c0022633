// What the pet's game pages share: the page's query (jwt, uid, ua, id) and the app's API called with the page's jwt;
// a refusal for want of diamonds opens the app's quick recharge, another shows its message, no network closes the page.
var q = {};
location.search.substring(1).split('&').forEach(function (p) {
  var i = p.indexOf('=');
  if (i > 0) q[p.substring(0, i)] = decodeURIComponent(p.substring(i + 1));
});

function api(method, path, form, done) {
  var x = new XMLHttpRequest();
  x.onload = function () {
    var r = JSON.parse(x.responseText);
    if (r.status == 0) done(r.data);
    else if (r.status == 62001) app.fastRecharge(JSON.stringify({showMessage: true}));
    else app.toast(JSON.stringify({message: r.error}));
  };
  x.onerror = function () { app.close(''); };
  x.open(method, 'https://www.picshare.example' + path);
  x.setRequestHeader('Authorization', 'Bearer ' + q.jwt);
  x.setRequestHeader('uid', q.uid);
  x.setRequestHeader('Client-Agent', q.ua);
  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  x.send(form);
}

function show(list, item) {
  var li = document.createElement('li'), img = new Image();
  img.src = item.singles[0].coverUrl;
  img.width = 48;
  li.appendChild(img);
  li.appendChild(document.createTextNode(item.dress.name));
  document.getElementById(list).appendChild(li);
}
